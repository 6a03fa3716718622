package com.ralletix.car.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表缓存：each instance keeps JSON lists in its own preferences file; the static get/put read
 * and write single values in the SpUtils file, so values SpUtils wrote are read back here.
 */
public class ListDataSave {

    private final SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public <T> void setDataList(String tag, List<T> datalist) {
        if (datalist == null) {
            return;
        }
        preferences.edit().putString(tag, JSON.toJSONString(datalist)).apply();
    }

    /**
     * An empty list when nothing is stored under tag.
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, cls);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    public static void put(Context context, String key, Object object) {
        SpUtils.put(context, key, object);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return SpUtils.get(context, key, defaultObject);
    }
}
