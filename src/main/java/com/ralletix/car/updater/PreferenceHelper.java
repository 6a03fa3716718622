/*
 * A singleton wrapper around the private SharedPreferences file "download_sp". The put methods
 * write with apply() and return this, so calls can be chained. The get methods return the caller's
 * default when a key is missing.
 */
package com.ralletix.car.updater;

import android.content.Context;
import android.content.SharedPreferences;

class PreferenceHelper {

    private static PreferenceHelper instance;

    private SharedPreferences sp;

    private PreferenceHelper(Context mContext) {
        sp = mContext.getSharedPreferences("download_sp", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The first caller's
     * application context opens the file.
     */
    public static synchronized PreferenceHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new PreferenceHelper(mContext.getApplicationContext());
        }
        return instance;
    }

    public PreferenceHelper putInt2(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate getInt sees the new value.
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public PreferenceHelper putLong2(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return this;
    }

    /**
     * The boxed default is unboxed here, so passing null throws NullPointerException.
     */
    public long getLong(String key, Long defValue) {
        return sp.getLong(key, defValue);
    }

    public PreferenceHelper putFloat2(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        return this;
    }

    /**
     * Same unboxing rule as getLong: a null default throws NullPointerException.
     */
    public Float getFloat(String key, Float defValue) {
        return sp.getFloat(key, defValue);
    }

    public PreferenceHelper putBoolean2(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return this;
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public PreferenceHelper putString2(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void remove(String key) {
        // An absent key causes no edit at all.
        if (contains(key)) {
            SharedPreferences.Editor localEditor = sp.edit();
            localEditor.remove(key);
            localEditor.apply();
        }
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

}
