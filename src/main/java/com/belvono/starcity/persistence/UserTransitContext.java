/*
 * Caches two things for the current user, a Transit object and the list of home tab modules, each
 * in memory and as JSON in shared preferences. Creating the singleton loads both and also deletes
 * a separate read-info key. Getters reload from preferences while the in-memory copy is null.
 * Setters replace the in-memory copy first and then write it through to preferences. logout stores
 * a null transit in both places.
 */
package com.belvono.starcity.persistence;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.util.SharedPrefsUtil;

import java.util.List;

public class UserTransitContext {

    private static final String USER_TRANSIT_INFO_KEY = "transit_info";
    private static final String USER_TRANSIT_READ_KEY = "read_info";
    private static final String TAB_HOME_CACHE_KEY = "tab_home_cache";
    private static final String TAG = UserTransitContext.class.getSimpleName();

    private static UserTransitContext sharedContext;

    private Context context;
    private Transit mTransitInfo;
    private List<HomeModule> mTabHomeCacheList;


    private UserTransitContext() {
        context = MyApplication.getInstance();
    }

    public static UserTransitContext sharedContext() {
        if (UserTransitContext.sharedContext == null) {
            UserTransitContext.sharedContext = new UserTransitContext();
            UserTransitContext.sharedContext.loadTransitInfo();
            UserTransitContext.sharedContext.loadHomeTabCache();
            // Runs only when a new instance is built, so the read-info key is cleared on this
            // class's first use in each process.
            UserTransitContext.sharedContext.removeTransitReadTime();
        }
        return UserTransitContext.sharedContext;
    }

    private void removeTransitReadTime() {
        SharedPrefsUtil.removePreferenceByKey(context, USER_TRANSIT_READ_KEY);
    }

    private void loadTransitInfo() {
        String transitInfo = SharedPrefsUtil.getStringPreference(
                this.context,
                USER_TRANSIT_INFO_KEY);
        if (!TextUtils.isEmpty(transitInfo)) {
            mTransitInfo = new Gson().fromJson(transitInfo, Transit.class);
        }
    }

    private void loadHomeTabCache() {
        String tabHomeCache = SharedPrefsUtil.getStringPreference(
                this.context,
                TAB_HOME_CACHE_KEY);
        if (!TextUtils.isEmpty(tabHomeCache)) {
            // The TypeToken keeps HomeModule as the element type; without it Gson would build
            // generic maps.
            mTabHomeCacheList = new Gson().fromJson(
                    tabHomeCache,
                    new TypeToken<List<HomeModule>>(){}.getType());
        }
    }

    /**
     * Memory is updated even when the write fails; a failed write is only logged, so the stored
     * copy can lag behind until the next successful save.
     */
    public void saveTransitInfo(Transit transitInfo) {
        mTransitInfo = transitInfo;
        boolean result = SharedPrefsUtil.setStringPreference(
                this.context,
                USER_TRANSIT_INFO_KEY,
                new Gson().toJson(transitInfo));
        if (!result) {
            Log.e(TAG, "saveTransitInfo: error");
        }
    }

    public void saveTabHomeCache(List<HomeModule> homeModuleList) {
        // Null or empty lists are ignored, so the last non-empty list stays cached in memory and
        // in preferences.
        if (homeModuleList == null || homeModuleList.isEmpty()) {
            return;
        }
        mTabHomeCacheList = homeModuleList;
        SharedPrefsUtil.setStringPreference(
                this.context,
                TAB_HOME_CACHE_KEY,
                new Gson().toJson(homeModuleList));
    }

    public Transit getTransitInfo() {
        // Each call retries the preferences while nothing is cached, so it returns null until a
        // Transit has been stored.
        if (mTransitInfo == null) {
            loadTransitInfo();
        }
        return mTransitInfo;
    }

    public List<HomeModule> getTabHomeCache() {
        if (mTabHomeCacheList == null) {
            loadHomeTabCache();
        }
        return mTabHomeCacheList;
    }

    /**
     * 验证传入id是否为当前用户的主要运势
     * @param transitId 传入的运势id
     * @return true为当前用户的主要运势
     */
    public boolean isCurrentMainTransit(int transitId) {
        // Reads the field directly, without the reload that getTransitInfo does; true only when a
        // main aspect exists and its ID equals transitId.
        return mTransitInfo != null
                && mTransitInfo.getMainAspect() != null
                && mTransitInfo.getMainAspect().getID() == transitId;
    }

    /**
     * 注销用户时
     * 删除本地缓存数据
     */
    public void logout() {
        // Gson turns null into the JSON text null, which loadTransitInfo reads back as a null
        // Transit; the home tab cache and the instance itself are kept.
        saveTransitInfo(null);
    }
}
