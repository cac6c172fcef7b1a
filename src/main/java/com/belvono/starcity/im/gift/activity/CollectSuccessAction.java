/*
 * Adapts an RxJava success callback for the collect screen: call passes each RedPackageResponse,
 * with the activity captured at creation, to the static
 * CollectRedPackageActivity.handleCollectResponse. The private constructor makes create the only
 * entry point.
 */
package com.belvono.starcity.im.gift.activity;

import com.belvono.starcity.model.response.RedPackageResponse;

import rx.functions.Action1;

final class CollectSuccessAction implements Action1<RedPackageResponse> {
    private final CollectRedPackageActivity activity;

    private CollectSuccessAction(CollectRedPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(RedPackageResponse redPackageResponse) {
        CollectRedPackageActivity.handleCollectResponse(activity, redPackageResponse);
    }

    /**
     * Returns a fresh instance each call, so each subscription keeps its own activity reference.
     */
    public static Action1<RedPackageResponse> create(CollectRedPackageActivity activity) {
        return new CollectSuccessAction(activity);
    }
}
