/*
 * Rx success action that casts each emitted item to WaveDetailResponse. It then hands the
 * response, along with the reload flag captured by create, to WaveDetailActivity.onDetailLoaded.
 */
package com.belvono.starcity.ui.tab.wave;

import com.belvono.starcity.model.response.WaveDetailResponse;

import rx.functions.Action1;

final class WaveDetailResponseConsumer implements Action1 {
    private final WaveDetailActivity activity;
    /**
     * Passed unchanged on every call, so loads with different reload values need separate
     * consumers.
     */
    private final boolean reload;

    private WaveDetailResponseConsumer(WaveDetailActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    public static Action1 create(WaveDetailActivity activity, boolean reload) {
        return new WaveDetailResponseConsumer(activity, reload);
    }

    @Override
    public void call(Object response) {
        activity.onDetailLoaded(reload, (WaveDetailResponse) response);
    }
}
