/*
 * Caches the home tab module list and a Transit object in memory, backed by JSON in preferences,
 * together with an in-memory read flag. Creating the singleton loads both values and deletes the
 * stored read_info entry. The getters reload from preferences while a field is null, and the save
 * methods set the field before writing its JSON.
 */
package com.belvono.starcity.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.PrefsStore;

import java.util.List;

/**
 * Manager for HomeCache
 */
public class HomeCacheManager {

    private static final String TAG = HomeCacheManager.class.getSimpleName();

    private static final String TAB_HOME_CACHE_KEY = "tab_home_cache";
    private static final String TRANSIT_INFO_KEY = "transit_info";

    private static final String READ_INFO_KEY = "read_info";

    private static HomeCacheManager instance;

    /**
     * holds application wide context
     */
    private Context context;

    private List<HomeModule> homeModules;
    private Transit transit;

    /**
     * Kept in memory only, so every newly created instance starts with the transit unread.
     */
    private boolean readFlag;

    private HomeCacheManager() {
        this.context = MyApplication.getInstance();
    }

    public static HomeCacheManager getInstance() {
        if (instance == null) {
            instance = new HomeCacheManager();
            // load from prefs
            instance.loadTransit();
            instance.loadHomeModules();
            // clear read info
            instance.clearReadInfo();
        }
        return instance;
    }

    private void clearReadInfo() {
        PrefsStore.remove(context, READ_INFO_KEY);
    }

    private void loadTransit() {
        String json = PrefsStore.getString(context, TRANSIT_INFO_KEY);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Transit transit = gson.fromJson(json, Transit.class);
            this.transit = transit;
        }
    }

    /**
     * Looks at the field only and does not try preferences again.
     */
    public boolean isHomeModulesMissing() {
        return homeModules == null;
    }

    private void loadHomeModules() {
        String json = PrefsStore.getString(context, TAB_HOME_CACHE_KEY);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            homeModules = gson.fromJson(json, new TypeToken<List<HomeModule>>() {
            }.getType());
        }
    }

    public void clearReadFlag() {
        readFlag = false;
    }

    public void markTransitRead() {
        readFlag = true;
    }

    /**
     * True only when the transit was marked read and one is present; getTransit may first reload
     * it from preferences.
     */
    public boolean isTransitRead() {
        return readFlag && getTransit() != null;
    }

    /**
     * Passing null stores Gson's null text, which loadTransit decodes back to null; clearTransit
     * relies on this.
     */
    public void saveTransit(Transit transit) {
        this.transit = transit;
        Gson gson = new Gson();
        if (!PrefsStore.putString(context, TRANSIT_INFO_KEY, gson.toJson(transit))) {
            AppLogger.logVerbose(TAG, "setRetrograde: error");
        }
    }

    /**
     * A null or empty list is ignored, so an empty list never replaces the cached modules.
     */
    public void saveHomeModules(List<HomeModule> homeModules) {
        if (homeModules == null || homeModules.isEmpty()) {
            return;
        }
        this.homeModules = homeModules;
        Gson gson = new Gson();
        PrefsStore.putString(context, TAB_HOME_CACHE_KEY, gson.toJson(homeModules));
    }

    public Transit getTransit() {
        if (transit == null) {
            loadTransit();
        }
        return transit;
    }

    public List<HomeModule> getHomeModules() {
        if (homeModules == null) {
            loadHomeModules();
        }
        return homeModules;
    }

    /**
     * Reads the field directly without reloading, so the answer is false whenever transit is null
     * in memory.
     */
    public boolean isMainAspect(int id) {
        return transit != null
                && (transit.getMainAspect() != null)
                && transit.getMainAspect().getID() == id;
    }

    public void clearTransit() {
        saveTransit(null);
    }

}
