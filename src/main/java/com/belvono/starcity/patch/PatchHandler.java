/*
 * Polls TinkerPatch for patch updates on a repeating timer: setIntervalHours sets the fetch
 * interval and posts a message, and each handled message fetches and then reposts itself.
 */
package com.belvono.starcity.patch;

import android.os.Handler;
import android.os.Message;

import com.tinkerpatch.sdk.TinkerPatch;

public class PatchHandler extends Handler {

    public static final long ONE_HOUR_MILLIS = 60 * 60 * 1000;

    private long intervalMillis;

    public void setIntervalHours(int intervalHours) {
        TinkerPatch.with().setFetchPatchIntervalByHours(intervalHours);
        // int times long gives a long; 3 hours is 10,800,000 ms, so the next fetch waits
        // 11,400,000 ms.
        intervalMillis = intervalHours * ONE_HOUR_MILLIS;
        this.sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TinkerPatch.with().fetchPatchUpdate(false);
        // schedule the next fetch after the interval plus ten minutes
        this.sendEmptyMessageDelayed(0, intervalMillis + 10 * 60 * 1000);
    }
}
