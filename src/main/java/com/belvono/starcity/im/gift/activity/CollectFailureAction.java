/*
 * Adapts an RxJava error callback for the collect screen: call hands each Throwable, with the
 * activity captured at creation, to the static CollectRedPackageActivity.handleCollectError.
 * Instances come only from create.
 */
package com.belvono.starcity.im.gift.activity;

import rx.functions.Action1;

final class CollectFailureAction implements Action1<Throwable> {
    private final CollectRedPackageActivity activity;

    private CollectFailureAction(CollectRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        CollectRedPackageActivity.handleCollectError(activity, throwable);
    }

    public static Action1<Throwable> create(CollectRedPackageActivity activity) {
        return new CollectFailureAction(activity);
    }
}
