package com.belvono.starcity.cache;

import android.content.SharedPreferences;

/**
 * A manager that keeps string values in its own preferences file (getPreferences).
 */
public abstract class BasePrefsManager {

    abstract SharedPreferences getPreferences();

    /**
     * Null when there is no value for the key.
     */
    String getValue(String key) {
        return getPreferences().getString(key, null);
    }

    boolean saveValue(String key, String value) {
        return getPreferences().edit().putString(key, value).commit();
    }

    boolean clearValues() {
        return getPreferences().edit().clear().commit();
    }
}
