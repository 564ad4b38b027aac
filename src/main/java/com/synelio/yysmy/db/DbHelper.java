package com.synelio.yysmy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 卡类型白名单数据库
 * CardWhite holds the card types sent by NBcard 0501 (rewritten by UserHttpManager, read by
 * DbImp). Time has a single row with the update stamp of the last rewrite; it starts at 0, so
 * the first check after install always fetches. CollectStation holds the bike stations a user
 * collected, read by TstDaoImp.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "nbcard.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 当前的更新时间戳：当天日期，形如 20190110
     * One day later the value is at least 1 higher, so the card types are fetched again once a
     * day.
     */
    public static int getTime() {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CardWhite (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code TEXT, type TEXT, "
                + "orgNum TEXT, mainType TEXT, childType TEXT, areaCode TEXT, payTag TEXT, queryTag TEXT, startTag TEXT, "
                + "payTop TEXT, partType TEXT)");
        // Time must stay the first column: MainActivity reads it with getInt(0).
        db.execSQL("CREATE TABLE Time (Time INTEGER)");
        db.execSQL("INSERT INTO Time (Time) VALUES (?)", new Object[]{0});
        db.execSQL("CREATE TABLE CollectStation (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, "
                + "stationCode TEXT, stationName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS CardWhite");
        db.execSQL("DROP TABLE IF EXISTS Time");
        db.execSQL("DROP TABLE IF EXISTS CollectStation");
        onCreate(db);
    }
}
