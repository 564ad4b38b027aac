package com.synelio.yysmy.utils.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.MessageBoxObj;
import com.synelio.yysmy.entity.MessageBoxObj.MSGLISTBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息盒子
 */
public class MessageBoxOperator {

    SQLiteDatabase db;
    Context context;


    public MessageBoxOperator(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;

    }


    /**
     * Rows are keyed by notice id together with user id, so the same notice can be stored once for
     * each user. Deleting first makes a repeated save replace the row.
     */
    public void save(MessageBoxObj.MSGLISTBean obj, String pubUserId) {
        deleteData(obj.getNoticeId(), pubUserId);
        String sql1 = context.getResources().getString(R.string.SQL_INSERT_MESSAGE_BOX);
        // The bind order must match SQL_INSERT_MESSAGE_BOX: save days comes before the user id,
        // and the category url comes last.
        db.execSQL(sql1, new String[]{obj.getNoticeId(), obj.getContent(), obj.getJumpId(),
                obj.getJumpValue(), obj.getCreateDate(), obj.getNtcCatg(), obj.getNtcCatgName(),
                obj.getIsunread(), obj.getReadsSaveDays(), pubUserId, obj.getCategoryUrl()});
    }


    /**
     * Both the notice id and the user id must match for a row to go. Other users' copies of the
     * notice stay.
     */
    public void deleteData(String Id, String pubUserId) {
        String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_MESSAGE_BOX_BY_ID);
        db.execSQL(sql, new String[]{Id, pubUserId});
    }


    // 删除所有的消息数据
    public void deleteAllData() {
        String sql = context.getResources().getString(R.string.SQL_DELETE_ALL_FROM_MESSAGE_BOX);
        db.execSQL(sql, new String[]{});
    }

    // 删除过期的消息数据
    public void deleteOutData() {
        String sql = context.getResources().getString(R.string.SQL_DELETE_OUTDATE_FROM_MESSAGE_BOX);
        db.execSQL(sql, new String[]{});
    }


    /**
     * Returns an empty list, never null, when the user has no stored messages.
     */
    public ArrayList<MSGLISTBean> getDate(String pubUserId) {
        ArrayList<MSGLISTBean> list = new ArrayList<MSGLISTBean>();
        String sql = context.getResources().getString(R.string.SQL_QURY_ALL_FROM_MESSAGE_BOX);
        Cursor c = db.rawQuery(sql, new String[]{pubUserId});
        while (c.moveToNext()) {
            MSGLISTBean obj = new MSGLISTBean();
            obj.setNoticeId(c.getString(c.getColumnIndex("NOTICEID")));
            obj.setContent(c.getString(c.getColumnIndex("CONTENT")));
            obj.setJumpId(c.getString(c.getColumnIndex("JUMPID")));
            obj.setJumpValue(c.getString(c.getColumnIndex("JUMPVALUE")));
            obj.setCreateDate(c.getString(c.getColumnIndex("CREATEDATE")));
            obj.setNtcCatg(c.getString(c.getColumnIndex("NTCCATG")));
            obj.setNtcCatgName(c.getString(c.getColumnIndex("NTCCATGNAME")));
            obj.setIsunread(c.getString(c.getColumnIndex("ISUNREAD")));
            obj.setPubUserId(c.getString(c.getColumnIndex("PUBUSERID")));
            obj.setReadsSaveDays(c.getString(c.getColumnIndex("READSSAVEDAYS")));
            obj.setCategoryUrl(c.getString(c.getColumnIndex("CATEGORYURL")));
            list.add(obj);
        }
        c.close();
        return list;
    }

    /**
     * 获取未读消息数量
     */
    public String getUnRedNum(String str, String pubUserId) {
        // Returns a decimal string. It is "0" when the query gives no row or a count of zero or
        // less. For example, a count of 12 gives "12".
        String num = "0";
        long number = 0;
        String sql = context
                .getResources()
                .getString(R.string.SQL_QURY_FROM_MESSAGE_BOX_BY_ISUNREAD);
        Cursor c = db.rawQuery(sql, new String[]{str, pubUserId});
        if (c.moveToNext()) {
            number = c.getLong(c.getColumnIndex("COUNT"));
        }
        c.close();

        if (number > 0) {
            num = number + "";
        }

        return num;
    }

    /**
     * 按类型获取未读消息数量
     */
    public ArrayList<Map<String, Object>> getUnRedNumByType(String type, String pubUserId) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String sql = context.getResources().getString(
                R.string.SQL_QURY_FROM_MESSAGE_BOX_BY_ISUNREAD_TYPE);
        Cursor c = db.rawQuery(sql, new String[]{type, pubUserId});
        // Each map holds "count" as a Long and "ntcCatg" as a String, one map per result row.
        while (c.moveToNext()) {
            Map<String, Object> obj = new HashMap<String, Object>();
            obj.put("count", c.getLong(c.getColumnIndex("COUNT")));
            obj.put("ntcCatg", c.getString(c.getColumnIndex("NTCCATG")));
            list.add(obj);
        }
        c.close();
        return list;
    }

    /**
     * 按消息类型查询消息
     */
    public ArrayList<MSGLISTBean> getDateByType(String type, String pubUserId) {
        ArrayList<MSGLISTBean> list = new ArrayList<MSGLISTBean>();
        String sql = context
                .getResources()
                .getString(R.string.SQL_QURY_ALL_FROM_MESSAGE_BOX_BY_NTCCATG);
        Cursor c = db.rawQuery(sql, new String[]{type, pubUserId});
        while (c.moveToNext()) {
            MSGLISTBean obj = new MSGLISTBean();
            obj.setNoticeId(c.getString(c.getColumnIndex("NOTICEID")));
            obj.setContent(c.getString(c.getColumnIndex("CONTENT")));
            obj.setJumpId(c.getString(c.getColumnIndex("JUMPID")));
            obj.setJumpValue(c.getString(c.getColumnIndex("JUMPVALUE")));
            obj.setCreateDate(c.getString(c.getColumnIndex("CREATEDATE")));
            obj.setNtcCatg(c.getString(c.getColumnIndex("NTCCATG")));
            obj.setNtcCatgName(c.getString(c.getColumnIndex("NTCCATGNAME")));
            obj.setIsunread(c.getString(c.getColumnIndex("ISUNREAD")));
            obj.setPubUserId(c.getString(c.getColumnIndex("PUBUSERID")));
            obj.setCategoryUrl(c.getString(c.getColumnIndex("CATEGORYURL")));
            list.add(obj);
        }
        c.close();
        return list;
    }

    /**
     * 按消息类型分页查询消息，pageIndex 从 1 开始
     */
    public ArrayList<MSGLISTBean> getDateByType(String type, int pageSize, int pageIndex, String pubUserId) {
        ArrayList<MSGLISTBean> list = new ArrayList<MSGLISTBean>();
        String sql = context.getResources().getString(R.string.SQL_QURY_PAGE_FROM_MESSAGE_BOX);
        // The row offset for a 1-based page. With pageSize 20 and pageIndex 3, start is 40, so
        // rows 41 to 60 come back. pageIndex 0 would give -20.
        int start = pageSize * (pageIndex - 1);
        // Limit and offset bind as the third and fourth arguments, after type and user id, so the
        // order of placeholders in SQL_QURY_PAGE_FROM_MESSAGE_BOX must follow that.
        Cursor c = db.rawQuery(sql, new String[]{type, pubUserId, String.valueOf(pageSize)
                , String.valueOf(start)});
        while (c.moveToNext()) {
            MSGLISTBean obj = new MSGLISTBean();
            obj.setNoticeId(c.getString(c.getColumnIndex("NOTICEID")));
            obj.setContent(c.getString(c.getColumnIndex("CONTENT")));
            obj.setJumpId(c.getString(c.getColumnIndex("JUMPID")));
            obj.setJumpValue(c.getString(c.getColumnIndex("JUMPVALUE")));
            obj.setCreateDate(c.getString(c.getColumnIndex("CREATEDATE")));
            obj.setNtcCatg(c.getString(c.getColumnIndex("NTCCATG")));
            obj.setNtcCatgName(c.getString(c.getColumnIndex("NTCCATGNAME")));
            obj.setIsunread(c.getString(c.getColumnIndex("ISUNREAD")));
            obj.setPubUserId(c.getString(c.getColumnIndex("PUBUSERID")));
            obj.setCategoryUrl(c.getString(c.getColumnIndex("CATEGORYURL")));
            list.add(obj);
        }
        c.close();
        return list;

    }

    /**
     * 按类型更新消息状态
     */
    public void updateredState(String state, String data, String pubUserId, String messageType) {
        String sql = context.getResources().getString(
                R.string.SQL_UPDATE_MESSAGE_BOX_ISUNREAD_BY_PUBUSERID);
        // The four arguments bind in this order: state, data, user id, message type.
        db.execSQL(sql, new String[]{state, data, pubUserId, messageType});
    }

    /**
     * 存储时间戳
     */
    public void saveTime(String timeStamp, String pubUserId) {
        // Removing the old stamp first keeps at most one timestamp row for each user.
        deleteTime(pubUserId);
        String sql1 = context.getResources().getString(R.string.SQL_UPDATE_TIME_STAMP_FROM_MESSAGE_BOX_TIME);
        db.execSQL(sql1, new String[]{timeStamp, pubUserId});
    }


    //  删除时间戳
    public void deleteTime(String pubUserId) {
        String sql = context.getResources().getString(R.string.SQL_DELETE_TIME_STAMP_FROM_MESSAGE_BOX_TIME);
        db.execSQL(sql, new String[]{pubUserId});
    }


    // 通过PUBUSERID查询时间戳
    public String getTime(String pubUserId) {
        // Returns an empty string when the user has no stored timestamp.
        String time = "";
        String sql = context.getResources().getString(R.string.SQL_QUERY_TIME_STAMP_FROM_MESSAGE_BOX_TIME);
        Cursor c = db.rawQuery(sql, new String[]{pubUserId});
        if (c.moveToNext()) {
            time = c.getString(c.getColumnIndex("TIME_STAMP"));
        }
        c.close();
        return time;
    }


}
