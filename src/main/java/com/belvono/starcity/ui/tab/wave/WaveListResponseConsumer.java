/*
 * Rx success action that casts each emitted item to WaveListResponse. It forwards the response,
 * with the reload flag fixed by create, to WaveListActivity.onWaveListLoaded.
 */
package com.belvono.starcity.ui.tab.wave;

import com.belvono.starcity.model.response.WaveListResponse;

import rx.functions.Action1;

final class WaveListResponseConsumer implements Action1 {
    private final WaveListActivity activity;
    /**
     * Same value on every call of this instance; create a new consumer when a load uses the other
     * value.
     */
    private final boolean reload;

    private WaveListResponseConsumer(WaveListActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    public static Action1 create(WaveListActivity activity, boolean reload) {
        return new WaveListResponseConsumer(activity, reload);
    }

    @Override
    public void call(Object response) {
        activity.onWaveListLoaded(reload, (WaveListResponse) response);
    }
}
