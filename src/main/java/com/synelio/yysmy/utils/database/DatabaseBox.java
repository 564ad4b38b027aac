/*
 * Hands out one shared holder for the app's SQLite database and the operators that work on it. The
 * context and database must be set before the first call to any operator getter, because each
 * operator is built once, on first request, with the values current at that moment, and is then
 * cached. After closeDatebase and a new setDatabase, operators already built keep the earlier
 * database reference.
 */
package com.synelio.yysmy.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseBox {

    private AdPagerOperator adPagerOperator;
    private SQLiteDatabase db;
    private Context mContext;
    private static DatabaseBox dbbox = null;
    private HomeColumnOperator homeColumnOperator;
    private MessageBoxOperator messageBoxOperator;
    private ConvenienceHistoryOperator convenienceHistoryOperator;
    private CityColumnOperator cityColumnOperator;


    public static DatabaseBox getInstance() {
        // Created on the first call; every later call returns the same instance.
        if (dbbox == null) {
            dbbox = new DatabaseBox();
        }
        return dbbox;
    }

    private DatabaseBox() {

    }

    public void setApplicationContext(Context context) {
        mContext = context;
    }

    public void setDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    public boolean isDatabaseExist() {
        return db != null;
    }

    public void closeDatebase() {
        // Clearing db after close makes isDatabaseExist report false and turns a second call into
        // a no-op.
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * 首页标题
     */
    public HomeColumnOperator getHomeColumnOperator() {
        // mContext and db are captured now; if either is still null at this point, the cached
        // operator keeps the null.
        if (homeColumnOperator == null) {
            homeColumnOperator = new HomeColumnOperator(mContext, db);
        }
        return homeColumnOperator;
    }


    /**
     * 消息盒子
     */
    public MessageBoxOperator getMessageBoxOperator() {
        if (messageBoxOperator == null) {
            messageBoxOperator = new MessageBoxOperator(mContext, db);
        }
        return messageBoxOperator;
    }

    /**
     * 便民历史
     */
    public ConvenienceHistoryOperator getConvenienceHistoryOperator() {
        if (convenienceHistoryOperator == null) {
            convenienceHistoryOperator = new ConvenienceHistoryOperator(mContext, db);
        }
        return convenienceHistoryOperator;
    }

    /**
     * 便民
     */
    public CityColumnOperator getCityColumnOperator() {
        if (cityColumnOperator == null) {
            cityColumnOperator = new CityColumnOperator(mContext, db);
        }
        return cityColumnOperator;
    }


    /**
     * 广告页
     */
    public AdPagerOperator getAdPagerOperator() {
        if (adPagerOperator == null) {
            adPagerOperator = new AdPagerOperator(mContext, db);
        }
        return adPagerOperator;
    }
}
