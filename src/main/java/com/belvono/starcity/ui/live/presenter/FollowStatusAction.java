/*
 * Routes each FollowOrNotResponse emitted by an RxJava stream to the static
 * LivePresenter.access$6300, passing along the presenter captured at creation.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.FollowOrNotResponse;

import rx.functions.Action1;

final class FollowStatusAction implements Action1 {
    private final LivePresenter presenter;

    private FollowStatusAction(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new FollowStatusAction(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new FollowStatusAction(livePresenter);
    }

    @Override
    public void call(Object object) {
        // The emitted object must be a FollowOrNotResponse or null, otherwise the cast throws.
        LivePresenter.access$6300(this.presenter, (FollowOrNotResponse) object);
    }
}
