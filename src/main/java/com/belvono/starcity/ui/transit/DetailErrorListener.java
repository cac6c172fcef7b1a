/*
 * RxJava error callback for TransitDetailActivity: the emitted error is cast to Throwable and
 * passed to onLoadError.
 */
package com.belvono.starcity.ui.transit;

import rx.functions.Action1;

final class DetailErrorListener implements Action1 {
    private final TransitDetailActivity activity;

    private DetailErrorListener(TransitDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so of is the public way to get an instance bound to one
     * activity.
     */
    public static Action1 of(TransitDetailActivity activity) {
        return new DetailErrorListener(activity);
    }

    private static Action1 create(TransitDetailActivity activity) {
        return new DetailErrorListener(activity);
    }

    @Override
    public void call(Object error) {
        this.activity.onLoadError((Throwable)error);
    }
}
