/*
 * Holds the user's last known location in memory and as JSON in shared preferences, and reports it
 * to the server no more often than once per 54000000 milliseconds. updateUserLocation stores every
 * non-null location locally, but calls the server only when that interval has passed since the
 * last call, and then restarts the interval. The timestamp lives only in memory, so in a new
 * process the first update is sent. ifNeedUpdate lets callers ask the same question before
 * fetching a location.
 */
package com.belvono.starcity.persistence;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.model.request.UpdateLocationRequest;
import com.belvono.starcity.util.SharedPrefsUtil;

public class LocationContext {

    private static LocationContext sharedContext;
    private static final String USER_LOCATION_INFO_KEY = "location_info";
    private static final String TAG = LocationContext.class.getSimpleName();

    /**
     * currentTimeMillis value at the last server call; zero until the first one.
     */
    private long lastUpdateTimes;
    private LatLngInfo mLatLngInfo;

    public static LocationContext sharedContext() {
        if (LocationContext.sharedContext == null) {
            LocationContext.sharedContext = new LocationContext();
            LocationContext.sharedContext.loadUserLocation();
        }
        return LocationContext.sharedContext;
    }

    private void loadUserLocation() {
        String locationInfo = SharedPrefsUtil.getStringPreference(
                MyApplication.getInstance(),
                USER_LOCATION_INFO_KEY);
        if (!TextUtils.isEmpty(locationInfo)) {
            mLatLngInfo = new Gson().fromJson(locationInfo, LatLngInfo.class);
        }
    }

    /**
     * Retries the preferences whenever nothing is in memory, so it returns null until a location
     * has been stored.
     */
    public LatLngInfo getUserLocation() {
        if (mLatLngInfo == null) {
            loadUserLocation();
        }
        return mLatLngInfo;
    }

    public void updateUserLocation(LatLngInfo latLngInfo) {
        if (latLngInfo == null) {
            return;
        }
        // Example: with lastUpdateTimes 0 the difference is the current time itself, far above the
        // threshold, so the first call in a process reaches the server.
        if ((System.currentTimeMillis() - lastUpdateTimes) >=  54000000) {
            updateServerUserLocation(latLngInfo.getLat(), latLngInfo.getLon());
            // The window starts when the server call is made.
            updateLastTime();
        }
        mLatLngInfo = latLngInfo;
        SharedPrefsUtil.setStringPreference(
                MyApplication.getInstance(),
                USER_LOCATION_INFO_KEY,
                new Gson().toJson(latLngInfo)
        );
    }

    /**
     * The result is not awaited: the caller sets lastUpdateTimes right after subscribing, so a
     * failed request or a non-zero ErrorCode is only logged and is not retried until the interval
     * passes again.
     */
    private void updateServerUserLocation(float geoLat, float geoLon) {
        ApiClient.init().updateServerLocation(
                new UpdateLocationRequest(geoLat, geoLon))
                .compose(RxSchedulers.io_main())
                .subscribe(r -> {
                    if (r.ErrorCode == 0) {
                        Log.d(TAG, "updateServerUserLocation: success");
                    }
                }, new ErrorAction(throwable -> {
                    throwable.printStackTrace();
                }));
    }

    private void updateLastTime() {
        this.lastUpdateTimes = System.currentTimeMillis();
    }

    public boolean ifNeedUpdate() {
        // True before any server call in this process or once 54000000 ms have passed, the same
        // test updateUserLocation applies.
        return (lastUpdateTimes == 0
                || (System.currentTimeMillis() - lastUpdateTimes) >= 54000000);
    }
}
