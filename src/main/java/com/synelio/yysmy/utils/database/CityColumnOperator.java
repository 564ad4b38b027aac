/*
 * Caches service columns in SQLite as two sets of rows: child entries looked up by parent id, and
 * top title entries read all at once. Each save first deletes by folder id and then inserts, so it
 * acts as a replace keyed on that id, given the delete matches on it. The getters rebuild
 * ColumnDto objects from cursor rows by column name. Every statement comes from string resources
 * and runs on the database given to the constructor.
 */
package com.synelio.yysmy.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ColumnDto;

import java.util.ArrayList;

public class CityColumnOperator {

    SQLiteDatabase db;
    Context context;


    public CityColumnOperator(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;

    }


    public void save(ColumnDto obj) {
        deleteData(obj.getFolderId());
        String sql1 = context.getResources().getString(R.string.SQL_INSERT_CITY_SERVICE);
        // Eight values in this order: key, id, name, parent id, load flag, uri, picture url,
        // recommend flag; the insert's placeholders must follow the same order.
        db.execSQL(sql1, new String[]{obj.getFolderKey(), obj.getFolderId(), obj.getFolderName(), obj.getParentId(), obj.getIsLoad(), obj.getFolderUri(), obj.getPicUrl(), obj.getIsRecommend()});
    }


    public void deleteData(String Id) {
        String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_CITY_SERVICE_BY_ID);
        db.execSQL(sql, new String[]{Id});
    }

    public void deleteAllData() {
        String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_CITY_SERVICE);
        // An empty argument array binds nothing, so this statement must have no placeholders.
        db.execSQL(sql, new String[]{});
    }


    public ArrayList<ColumnDto> getDate(String parentId) {
        ArrayList<ColumnDto> list = new ArrayList<ColumnDto>();
        String sql = context.getResources().getString(R.string.SQL_QURY_ALL_FROM_CITY_SERVICE);
        // Only rows matching parentId are returned; when none match, the result is an empty list,
        // not null.
        Cursor c = db.rawQuery(sql, new String[]{parentId});
        while (c.moveToNext()) {
            ColumnDto obj = new ColumnDto();
            obj.setFolderKey(c.getString(c.getColumnIndex("FOLDERKEY")));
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


    /**
     * 保存顶部标题
     */
    public void saveParent(ColumnDto obj) {
        deleteParentData(obj.getFolderId());
        String sql1 = context.getResources().getString(R.string.SQL_INSERT_CITY_PARENT_SERVICE);
        // Only key, id and name are stored for a title entry.
        db.execSQL(sql1, new String[]{obj.getFolderKey(), obj.getFolderId(), obj.getFolderName()});
    }

    public void deleteParentData(String Id) {
        String sql = context.getResources().getString(R.string.SQL_DELETE_FROM_CITY_PARENT_SERVICE_BY_ID);
        db.execSQL(sql, new String[]{Id});
    }

    public void deleteParentAllData() {
        String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_CITY_PARENT_SERVICE);
        db.execSQL(sql, new String[]{});
    }

    public ArrayList<ColumnDto> getParentDate() {
        ArrayList<ColumnDto> list = new ArrayList<ColumnDto>();
        String sql = context.getResources().getString(R.string.SQL_QURY_ALL_FROM_CITY_PARENT_SERVICE);
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            ColumnDto obj = new ColumnDto();
            // Only id and name are read back, so folderKey stays unset on returned titles even
            // though saveParent stores it.
            obj.setFolderId(c.getString(c.getColumnIndex("FOLDERID")));
            obj.setFolderName(c.getString(c.getColumnIndex("FOLDERNAME")));
            list.add(obj);
        }
        c.close();
        return list;
    }


}
