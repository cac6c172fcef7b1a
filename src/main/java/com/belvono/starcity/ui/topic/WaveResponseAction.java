/*
 * Success callback for the wave request: it casts each emitted value to EntityListResponse and
 * hands it to TopicWaveDetailActivity.handleResponse, holding a reference to that activity.
 */
package com.belvono.starcity.ui.topic;

import com.belvono.starcity.model.response.EntityListResponse;

import rx.functions.Action1;

final class WaveResponseAction implements Action1 {
    private final TopicWaveDetailActivity activity;

    private WaveResponseAction(TopicWaveDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TopicWaveDetailActivity activity) {
        return new WaveResponseAction(activity);
    }


    private static Action1 wrap(TopicWaveDetailActivity activity) {
        return new WaveResponseAction(activity);
    }

    @Override
    public void call(Object value) {
        // A null emission passes the cast and is then dropped by the null check in handleResponse.
        activity.handleResponse((EntityListResponse) value);
    }
}
