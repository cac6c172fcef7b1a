/*
 * Static helpers that read and write typed values in the app's default SharedPreferences, fetched
 * from the given Context on each call. Getters return the supplied default, or null for strings,
 * when the key is absent. Setters write one value through an Editor, commit synchronously and
 * return commit's success flag. When the preferences object is null, getters fall back to the
 * default and setters return false.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 持久化 Store
 */
public class PrefsStore {

    /**
     * 获取字符串
     */
    public static String getString(Context context, String key) {
        // Returns null when the key is absent. A value stored under another type makes
        // SharedPreferences throw ClassCastException, as with the other getters.
        String res = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            res = prefs.getString(key, null);
        }
        return res;
    }

    /**
     * 存入字符串
     */
    public static boolean putString(Context context, String key, String data) {
        boolean res = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Only putString rejects an empty key, returning false without writing; the other setters
        // pass any key through.
        if (prefs == null || TextUtils.isEmpty(key)) {
            return res;
        }

        SharedPreferences.Editor editor = prefs.edit();
        // A null data value removes the key, because Editor.putString treats null like remove.
        editor.putString(key, data);
        // commit writes on the calling thread and returns whether the write succeeded; every
        // setter here relies on the same behavior.
        res = editor.commit();

        return res;
    }

    /**
     * 获取浮点型数据
     */
    public static float getFloat(Context context, String key, float default_val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            return prefs.getFloat(key, default_val);
        }
        return default_val;
    }

    /**
     * 存入浮点型数据
     */
    public static boolean putFloat(Context context, String key, float data) {
        boolean res = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, data);
            res = editor.commit();
        }
        return res;
    }

    /**
     * Pairs with putLong; reading a key written by putInt throws ClassCastException, because
     * SharedPreferences keeps the stored type.
     */
    public static long getLong(Context context, String key, long default_value) {
        long res = default_value;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            res = prefs.getLong(key, default_value);
        }
        return res;
    }

    public static boolean putLong(Context context, String key, long data) {
        boolean res = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, data);
            res = editor.commit();
        }
        return res;
    }

    public static int getInt(Context context, String key, int default_value) {
        int res = default_value;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            res = prefs.getInt(key, default_value);
        }
        return res;
    }

    public static boolean putInt(Context context, String key, int data) {
        boolean res = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, data);
            res = editor.commit();
        }
        return res;
    }

    public static boolean getBoolean(Context context, String key, boolean default_value) {
        boolean res = default_value;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            res = prefs.getBoolean(key, default_value);
        }
        return res;
    }

    public static boolean putBoolean(Context context, String key, boolean data) {
        boolean res = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, data);
            res = editor.commit();
        }
        return res;
    }

    /**
     * 删除某个 key 对应的数据
     */
    public static boolean remove(Context context, String key) {
        // Removing an absent key still commits and returns commit's result.
        boolean res = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();

            editor.remove(key);

            res = editor.commit();
        }
        return res;
    }
}
