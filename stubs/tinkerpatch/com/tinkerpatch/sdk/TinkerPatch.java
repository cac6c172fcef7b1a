package com.tinkerpatch.sdk;

import android.util.Log;

/**
 * Stand-in for the TinkerPatch hot-fix SDK: there is no patch server, so a fetch finds no patch
 * and nothing is applied. The fetch interval is only kept.
 */
public class TinkerPatch {

    private static final String TAG = "TinkerPatch";
    private static final TinkerPatch INSTANCE = new TinkerPatch();

    private int fetchIntervalHours;

    public static TinkerPatch with() {
        return INSTANCE;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        fetchIntervalHours = hours;
        return this;
    }

    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        Log.d(TAG, "fetch patch: no patch available");
        return this;
    }
}
