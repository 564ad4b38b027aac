/*
 * Creates the seven local cache tables on a new database and, when the version rises, drops them
 * all and builds them again, so an upgrade discards every cached row. The database name and
 * version come from the caller.
 */
package com.synelio.yysmy.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables that the operators of DatabaseBox read and write; their SQL lives in
 * res/values/sql.xml. A new version drops the tables and creates them again.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Must name every table onCreate makes: a table created there but missing here would survive
     * an upgrade, and its CREATE TABLE in the following onCreate would fail because it already
     * exists.
     */
    private static final String[] TABLES = {"AD_PAGER", "HOME_SERVICE", "CITY_SERVICE", "CITY_PARENT_SERVICE",
            "CONVENIENCE_HISTORY", "MESSAGE_BOX", "MESSAGE_BOX_TIME"};

    public DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE AD_PAGER (ADVERTID TEXT, FOLDERCODE TEXT, ADVERTNAME TEXT, POPUURL TEXT, IMGSRC TEXT, "
                + "ISLOGIN TEXT, FOLDERURI TEXT, TOFOLDERID TEXT, TOFOLADERNAME TEXT, TOPARENTID TEXT)");
        db.execSQL("CREATE TABLE HOME_SERVICE (FOLDERID TEXT, FOLDERNAME TEXT, PARENTID TEXT, ISLOAD TEXT, FOLDERURI TEXT, "
                + "PICURL TEXT, ISRECOMMEND TEXT)");
        db.execSQL("CREATE TABLE CITY_SERVICE (FOLDERKEY TEXT, FOLDERID TEXT, FOLDERNAME TEXT, PARENTID TEXT, ISLOAD TEXT, "
                + "FOLDERURI TEXT, PICURL TEXT, ISRECOMMEND TEXT)");
        db.execSQL("CREATE TABLE CITY_PARENT_SERVICE (FOLDERKEY TEXT, FOLDERID TEXT, FOLDERNAME TEXT)");
        // The only table with a key; the others have none, so duplicate rows can be stored in
        // them.
        db.execSQL("CREATE TABLE CONVENIENCE_HISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT)");
        db.execSQL("CREATE TABLE MESSAGE_BOX (NOTICEID TEXT, CONTENT TEXT, JUMPID TEXT, JUMPVALUE TEXT, CREATEDATE TEXT, "
                + "NTCCATG TEXT, NTCCATGNAME TEXT, ISUNREAD TEXT, READSSAVEDAYS TEXT, PUBUSERID TEXT, CATEGORYURL TEXT)");
        db.execSQL("CREATE TABLE MESSAGE_BOX_TIME (TIME_STAMP TEXT, PUBUSERID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // The schema is rebuilt from onCreate alone, so a new table goes into both onCreate and
        // TABLES.
        onCreate(db);
    }
}
