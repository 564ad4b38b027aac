package com.synelio.yysmy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 数组形式在 SharedPreferences 中缓存列表（首页栏目、广告、发现页等）。
 * Each key holds one whole list; setDataList replaces it.
 */
public class ItemSp {

    private static final String PREFS_NAME = "itemsp";

    private SharedPreferences preferences;

    public ItemSp(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存列表，覆盖该 key 原有内容
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        if (datalist == null) {
            return;
        }
        preferences.edit().putString(tag, JSON.toJSONString(datalist)).apply();
    }

    /**
     * 读取列表。Never null: a key that was never stored, was cleared or holds unreadable text
     * gives an empty list.
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        String strJson = preferences.getString(tag, null);
        if (TextUtils.isEmpty(strJson)) {
            return new ArrayList<T>();
        }
        try {
            List<T> list = JSON.parseArray(strJson, cls);
            return list == null ? new ArrayList<T>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }

    /**
     * 清除该 key 的缓存列表
     */
    public void clearDataList(String tag) {
        preferences.edit().remove(tag).apply();
    }
}
