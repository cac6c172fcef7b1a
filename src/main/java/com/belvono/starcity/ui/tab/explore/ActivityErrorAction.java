/*
 * An RxJava error callback that holds the explore activity, casts the received object to Throwable
 * and hands it to that activity's onNoticeError.
 */
package com.belvono.starcity.ui.tab.explore;

import rx.functions.Action1;

final class ActivityErrorAction implements Action1 {
    private final TabExploreActivity activity;

    private ActivityErrorAction(TabExploreActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TabExploreActivity activity) {
        return new ActivityErrorAction(activity);
    }

    @Override
    public void call(Object throwable) {
        activity.onNoticeError((Throwable) throwable);
    }
}
