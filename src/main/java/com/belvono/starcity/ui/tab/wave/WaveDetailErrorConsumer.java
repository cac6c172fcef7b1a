/*
 * Rx error action bound to one WaveDetailActivity. Each received item is cast to Throwable and
 * handed to the activity's handleError.
 */
package com.belvono.starcity.ui.tab.wave;

import rx.functions.Action1;

final class WaveDetailErrorConsumer implements Action1 {
    private final WaveDetailActivity activity;

    private WaveDetailErrorConsumer(WaveDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WaveDetailActivity activity) {
        return new WaveDetailErrorConsumer(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.handleError((Throwable) throwable);
    }
}
