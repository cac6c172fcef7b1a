/*
 * Rx success action bound to one WaveDetailActivity. It casts each emitted item to
 * WaveActionResponse and passes it to handleInactiveResponse, so an item of any other type ends in
 * a ClassCastException.
 */
package com.belvono.starcity.ui.tab.wave;

import com.belvono.starcity.model.response.WaveActionResponse;

import rx.functions.Action1;

final class WaveActionResponseConsumer implements Action1 {
    private final WaveDetailActivity activity;

    private WaveActionResponseConsumer(WaveDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WaveDetailActivity activity) {
        return new WaveActionResponseConsumer(activity);
    }

    @Override
    public void call(Object response) {
        activity.handleInactiveResponse((WaveActionResponse) response);
    }
}
