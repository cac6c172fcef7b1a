/*
 * Each method passes its arguments unchanged to one PrefsStore method and returns that method's
 * result, so defaults and the meaning of the boolean results are PrefsStore's.
 */
package com.belvono.starcity.util;

import android.content.Context;

/**
 * Earlier name of PrefsStore, used by the persistence contexts; it reads and writes the same
 * preferences.
 */
public class SharedPrefsUtil {

    public static String getStringPreference(Context context, String key) {
        // No default is passed here; what an absent key returns is decided by
        // PrefsStore.getString.
        return PrefsStore.getString(context, key);
    }

    public static boolean setStringPreference(Context context, String key, String value) {
        // The value is stored under the caller's key as is, so PrefsStore.getString with that key
        // reads it back.
        return PrefsStore.putString(context, key, value);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return PrefsStore.getBoolean(context, key, defaultValue);
    }

    public static boolean setBooleanPreference(Context context, String key, boolean value) {
        return PrefsStore.putBoolean(context, key, value);
    }

    public static int getIntegerPreference(Context context, String key, int defaultValue) {
        return PrefsStore.getInt(context, key, defaultValue);
    }

    public static boolean setIntegerPreference(Context context, String key, int value) {
        return PrefsStore.putInt(context, key, value);
    }

    public static boolean removePreferenceByKey(Context context, String key) {
        return PrefsStore.remove(context, key);
    }
}
