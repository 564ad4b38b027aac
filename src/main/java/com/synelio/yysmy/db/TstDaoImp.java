/*
 * Answers whether a user has collected a given bicycle station by querying CollectStation through
 * a shared instance that holds its own DbHelper.
 */
package com.synelio.yysmy.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synelio.yysmy.entity.Station;

/**
 * 用户收藏的公共自行车站点（CollectStation 表）
 * One instance per logged-in user name: getInstance with another name replaces it.
 */
public class TstDaoImp {

    private static TstDaoImp instance;
    private DbHelper dbHelper;
    private String username;

    private TstDaoImp(Context context, String username) {
        this.dbHelper = new DbHelper(context.getApplicationContext());
        this.username = username;
    }

    public static synchronized TstDaoImp getInstance(Context context, String username) {
        // A different non-null username builds a new instance and DbHelper; a null username throws
        // from equals.
        if (instance == null || !username.equals(instance.username)) {
            instance = new TstDaoImp(context, username);
        }
        return instance;
    }

    /**
     * 站点是否在该用户的收藏中（按站点编号比较）
     */
    public boolean whetherExsist(Station station, String username) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Filters by the username argument, not the username stored on the instance.
        Cursor c = db.rawQuery("SELECT _id FROM CollectStation WHERE username = ? AND stationCode = ?",
                new String[]{username, station.getStationCode()});
        // Any number of matching rows counts as collected.
        boolean exist = c.getCount() > 0;
        c.close();
        return exist;
    }
}
