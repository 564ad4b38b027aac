/*
 * Caches home page service columns in SQLite and reads them back as ProductRecyleItem objects.
 * save deletes by folder id before inserting, so it acts as a replace keyed on that id, given the
 * delete matches on it. update rewrites selected fields of an existing row, and getDate returns
 * every stored row. SQL text comes from string resources and runs on the database given to the
 * constructor.
 */
package com.synelio.yysmy.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ProductRecyleItem;

import java.util.ArrayList;

/**
 * @desc 栏目操作数据库
 */
public class HomeColumnOperator {

    SQLiteDatabase db;
    Context context;


    public HomeColumnOperator(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;
    }


    public void save(ProductRecyleItem obj) {
        deleteData(obj.getFolderId());
        String sql1 = context.getResources().getString(R.string.SQL_INSERT_HOME_SERVICE);
        db.execSQL(sql1, new String[]{obj.getFolderId(), obj.getFolderName(), obj.getParentId(), obj.getIsLoad(), obj.getFolderUri(), obj.getPicUrl(), obj.getIsRecommend()});
    }

    public void update(ProductRecyleItem obj) {
        String sql1 = context.getResources().getString(R.string.SQL_UPDATE_HOME_SERVICE);
        // Only name, load flag, uri and picture url are passed as new values, so parent id and
        // recommend flag stay as stored. folderId is bound last, which matches the placeholder
        // order the update string must use.
        db.execSQL(sql1, new String[]{obj.getFolderName(), obj.getIsLoad(), obj.getFolderUri(), obj.getPicUrl(), obj.getFolderId()});
    }

    public void deleteData(String Id) {
        String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_HOME_SERVICE_BY_ID);
        db.execSQL(sql, new String[]{Id});
    }

    public void deleteAllData() {
        String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_HOME_SERVICE);
        db.execSQL(sql, new String[]{});
    }


    public ArrayList<ProductRecyleItem> getDate() {
        ArrayList<ProductRecyleItem> list = new ArrayList<ProductRecyleItem>();
        String sql = context.getResources().getString(R.string.SQL_QURY_ALL_FROM_HOME_SERVICE);
        // No filter arguments are passed, so every row comes back, and an empty table gives an
        // empty list.
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            ProductRecyleItem obj = new ProductRecyleItem();
            obj.setFolderId(c.getString(c.getColumnIndex("FOLDERID")));
            obj.setFolderName(c.getString(c.getColumnIndex("FOLDERNAME")));
            obj.setParentId(c.getString(c.getColumnIndex("PARENTID")));
            obj.setIsLoad(c.getString(c.getColumnIndex("ISLOAD")));
            obj.setFolderUri(c.getString(c.getColumnIndex("FOLDERURI")));
            obj.setPicUrl(c.getString(c.getColumnIndex("PICURL")));
            obj.setIsRecommend(c.getString(c.getColumnIndex("ISRECOMMEND")));
            list.add(obj);
        }
        c.close();
        return list;
    }


}
