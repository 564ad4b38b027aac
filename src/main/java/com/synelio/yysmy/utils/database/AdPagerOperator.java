/*
 * Stores and reads banner advert entries in SQLite, with every SQL statement loaded from string
 * resources through the context and run with bound arguments. save calls deleteDataByAdId with the
 * advert's id before inserting, so a repeat save replaces the earlier row rather than adding a
 * second one, as long as the delete statement matches on that id. getDate turns the rows for one
 * folder code back into BannerBean objects.
 */
package com.synelio.yysmy.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.widget.banner.BannerBean;

import java.util.ArrayList;

/**
 * 广告位操作数据库
 */
public class AdPagerOperator {

    SQLiteDatabase db;
    Context context;

    public AdPagerOperator(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;
    }

    public void save(BannerBean obj) {
        // String.valueOf turns the id into text for binding; if getAdvertId returns a null
        // reference, the bound value is the text "null".
        deleteDataByAdId(String.valueOf(obj.getAdvertId()));
        String sql1 = context.getResources().getString(R.string.SQL_INSERT_AD_PAGER);
        // The ten values are bound by position, so their order must match the placeholders in the
        // insert string.
        db.execSQL(sql1, new String[]{String.valueOf(obj.getAdvertId()), obj.getFolderCode(), obj.getAdvertName(), obj.getPopuUrl(), obj.getImgSrc(), obj.getIsLogin(), obj.getFolderUri(), obj.getToFolderId(), obj.getToFoladerName(), obj.getToParentId()});
    }


    public void deleteDataByAdId(String Id) {
        String sql = context.getResources().getString(R.string.SQL_DELETE_AD_PAGER_DATA_BY_ADVERTID);
        db.execSQL(sql, new String[]{Id});
    }

    public void deleteAllData(String code) {
        String sql = context.getResources().getString(R.string.SQL_DELETE_AD_PAGER_DATA_BY_FOLDERCODE);
        db.execSQL(sql, new String[]{code});
    }


    public ArrayList<BannerBean> getDate(String folderCode) {
        ArrayList<BannerBean> list = new ArrayList<BannerBean>();
        String sql = context.getResources().getString(R.string.SQL_QUERY_AD_PAGER_DATA);
        Cursor c = db.rawQuery(sql, new String[]{folderCode});
        // Each column is found by name, and getColumnIndex gives -1 for a name the result lacks,
        // which makes getString fail, so these names must match the query's result columns.
        while (c.moveToNext()) {
            BannerBean obj = new BannerBean();
            obj.setAdvertId(c.getString(c.getColumnIndex("ADVERTID")));
            obj.setFolderCode(c.getString(c.getColumnIndex("FOLDERCODE")));
            obj.setAdvertName(c.getString(c.getColumnIndex("ADVERTNAME")));
            obj.setPopuUrl(c.getString(c.getColumnIndex("POPUURL")));
            obj.setImgSrc(c.getString(c.getColumnIndex("IMGSRC")));
            obj.setIsLogin(c.getString(c.getColumnIndex("ISLOGIN")));
            obj.setFolderUri(c.getString(c.getColumnIndex("FOLDERURI")));
            obj.setToFolderId(c.getString(c.getColumnIndex("TOFOLDERID")));
            obj.setToFoladerName(c.getString(c.getColumnIndex("TOFOLADERNAME")));
            obj.setToParentId(c.getString(c.getColumnIndex("TOPARENTID")));
            list.add(obj);
        }
        c.close();
        return list;
    }


}
