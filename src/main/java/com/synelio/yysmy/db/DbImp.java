/*
 * Looks up card white-list rows in the CardWhite table through one shared instance. Each query
 * lower-cases the main and child types, runs a parameterised SQL query and maps the first row to a
 * WhiteCardInfo through readCardInfo. The kafen query first counts black-list rows and returns
 * null when it finds one.
 */
package com.synelio.yysmy.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synelio.yysmy.entity.WhiteCardInfo;

/**
 * 卡类型白名单查询（CardWhite 表）
 * mainType and childType are stored lower-cased, so the card's values are lower-cased before
 * they are compared.
 */
public class DbImp {

    private static DbImp instance;
    private DbHelper dbHelper;

    private DbImp(Context context) {
        // The application context keeps this long-lived singleton from holding on to whichever
        // Activity asked for it first.
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the context passed in
     * later calls is ignored.
     */
    public static synchronized DbImp getInstance(Context context) {
        if (instance == null) {
            instance = new DbImp(context);
        }
        return instance;
    }

    /**
     * 按主类型、子类型查询卡信息（电子现金卡）
     * @return 第一条匹配的记录；没有则返回 null
     */
    public WhiteCardInfo queryWhiteCardInfo(String mainType, String childType) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Both arguments must be non-null, since toLowerCase is called on them.
        Cursor c = db.rawQuery("SELECT * FROM CardWhite WHERE mainType = ? AND childType = ? LIMIT 1",
                new String[]{mainType.toLowerCase(), childType.toLowerCase()});
        WhiteCardInfo info = null;
        if (c.moveToNext()) {
            info = readCardInfo(c);
        }
        c.close();
        return info;
    }

    /**
     * 按主类型、子类型、卡分类别查询卡信息（电子钱包卡）
     * A row with an empty partType is a white-list entry for the main/child type; a row whose
     * partType is the card's kafen type black-lists that card. A black-listed card, or one with no
     * white-list entry, gives null.
     */
    public WhiteCardInfo queryWhiteCardInfoByKaFen(String mainType, String childType, String kafenType) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String main = mainType.toLowerCase();
        String child = childType.toLowerCase();
        // COLLATE NOCASE makes only the partType comparison case-insensitive, so a stored "AB"
        // matches a kafen type "ab".
        Cursor black = db.rawQuery("SELECT _id FROM CardWhite WHERE mainType = ? AND childType = ? AND partType = ? COLLATE NOCASE",
                new String[]{main, child, kafenType});
        boolean isBlack = black.getCount() > 0;
        black.close();
        if (isBlack) {
            return null;
        }
        // Example: given rows (x, y, "") and (x, y, "01"), kafen "01" hits the black-list row and
        // gives null, while kafen "02" passes and returns the (x, y, "") row.
        Cursor c = db.rawQuery("SELECT * FROM CardWhite WHERE mainType = ? AND childType = ? AND (partType IS NULL OR partType = '') LIMIT 1",
                new String[]{main, child});
        WhiteCardInfo info = null;
        if (c.moveToNext()) {
            info = readCardInfo(c);
        }
        c.close();
        return info;
    }

    /**
     * Columns are found by name, so their order in the table does not matter; getColumnIndex gives
     * -1 for a column the row lacks.
     */
    private WhiteCardInfo readCardInfo(Cursor c) {
        WhiteCardInfo info = new WhiteCardInfo();
        info.setName(c.getString(c.getColumnIndex("name")));
        info.setCode(c.getString(c.getColumnIndex("code")));
        info.setType(c.getString(c.getColumnIndex("type")));
        info.setOrgNum(c.getString(c.getColumnIndex("orgNum")));
        info.setMainType(c.getString(c.getColumnIndex("mainType")));
        info.setChildType(c.getString(c.getColumnIndex("childType")));
        info.setAreaCode(c.getString(c.getColumnIndex("areaCode")));
        info.setPayTag(c.getString(c.getColumnIndex("payTag")));
        info.setQueryTag(c.getString(c.getColumnIndex("queryTag")));
        info.setStartTag(c.getString(c.getColumnIndex("startTag")));
        info.setPayTop(c.getString(c.getColumnIndex("payTop")));
        info.setPartType(c.getString(c.getColumnIndex("partType")));
        return info;
    }
}
