/*
 * Error callback for the wave request: it casts the received value to Throwable and passes it to
 * TopicWaveDetailActivity.handleError.
 */
package com.belvono.starcity.ui.topic;

import rx.functions.Action1;

final class WaveErrorAction implements Action1 {
    private final TopicWaveDetailActivity activity;

    private WaveErrorAction(TopicWaveDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TopicWaveDetailActivity activity) {
        return new WaveErrorAction(activity);
    }

    private static Action1 wrap(TopicWaveDetailActivity activity) {
        return new WaveErrorAction(activity);
    }

    @Override
    public void call(Object value) {
        // A value that is not a Throwable would fail this cast with ClassCastException.
        activity.handleError((Throwable) value);
    }
}
