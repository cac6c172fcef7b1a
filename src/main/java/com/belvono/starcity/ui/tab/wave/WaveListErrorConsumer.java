/*
 * Rx error action bound to one WaveListActivity. It casts each received item to Throwable and
 * reports it through the activity's onLoadError.
 */
package com.belvono.starcity.ui.tab.wave;

import rx.functions.Action1;

final class WaveListErrorConsumer implements Action1 {
    private final WaveListActivity activity;

    private WaveListErrorConsumer(WaveListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(WaveListActivity activity) {
        return new WaveListErrorConsumer(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onLoadError((Throwable) throwable);
    }
}
