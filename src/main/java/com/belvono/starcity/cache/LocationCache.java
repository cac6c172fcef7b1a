/*
 * Keeps the last location in memory and as JSON in preferences, reading the stored copy back
 * lazily on first use. saveLocation stores every non-null location but sends it to the server only
 * when shouldUpdate allows it: on the first send in this process, or once the 15-hour interval has
 * passed.
 */
package com.belvono.starcity.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.model.request.UpdateLocationRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.PrefsStore;

/**
 * The user's last location, kept in memory and in preferences. The server is told at most once
 * every 15 hours.
 */
public class LocationCache {

    private static final String TAG = LocationCache.class.getSimpleName();
    private static final String LOCATION_INFO_KEY = "location_info";
    /**
     * 15 h × 60 min × 60 s × 1000 ms = 54,000,000 ms.
     */
    private static final long SERVER_UPDATE_INTERVAL = 15 * 60 * 60 * 1000L;

    private static LocationCache instance;

    private LatLngInfo location;
    /**
     * Zero means no send has been recorded in this process, which shouldUpdate treats as due.
     */
    private long lastServerUpdate;

    public static LocationCache getInstance() {
        if (instance == null) {
            instance = new LocationCache();
        }
        return instance;
    }

    /**
     * Null while no location was ever saved.
     */
    public LatLngInfo getLocation() {
        if (location == null) {
            // With nothing stored, the field stays null and preferences are read again on the next
            // call.
            String json = PrefsStore.getString(MyApplication.getInstance(), LOCATION_INFO_KEY);
            if (!TextUtils.isEmpty(json)) {
                location = new Gson().fromJson(json, LatLngInfo.class);
            }
        }
        return location;
    }

    public void saveLocation(LatLngInfo info) {
        if (info == null) {
            return;
        }
        location = info;
        PrefsStore.putString(MyApplication.getInstance(), LOCATION_INFO_KEY, new Gson().toJson(info));
        if (shouldUpdate()) {
            // The time is recorded before the request starts, so saves made while it is in flight
            // do not send again. The lambda given to SafeErrorAction resets the time to 0 so that
            // a later save can retry.
            lastServerUpdate = System.currentTimeMillis();
            ApiClient.getService()
                    .updateServerLocation(new UpdateLocationRequest(info.getLat(), info.getLon()))
                    .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                    .subscribe(r -> AppLogger.logVerbose(TAG, "location sent: " + r.ErrorCode),
                            new SafeErrorAction(t -> lastServerUpdate = 0));
        }
    }

    /**
     * True when the server has not been told the location in this process or for 15 hours.
     */
    public boolean shouldUpdate() {
        return lastServerUpdate == 0 || System.currentTimeMillis() - lastServerUpdate >= SERVER_UPDATE_INTERVAL;
    }
}
