/*
 * Adapts an RxJava Action1 callback to TransitDetailActivity. Each value the observable emits is
 * cast to TransitAspect and handed to the activity's onTransitLoaded.
 */
package com.belvono.starcity.ui.transit;

import com.belvono.starcity.model.transit.TransitAspect;

import rx.functions.Action1;

final class DetailAspectListener implements Action1 {
    private final TransitDetailActivity activity;

    private DetailAspectListener(TransitDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(TransitDetailActivity activity) {
        return new DetailAspectListener(activity);
    }

    private static Action1 create(TransitDetailActivity activity) {
        return new DetailAspectListener(activity);
    }

    @Override
    public void call(Object aspect) {
        // A value of another type throws ClassCastException here, while null passes the cast and
        // reaches the activity as null.
        this.activity.onTransitLoaded((TransitAspect)aspect);
    }
}
