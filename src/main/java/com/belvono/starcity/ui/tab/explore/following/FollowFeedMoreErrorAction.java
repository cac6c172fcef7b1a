/*
 * An RxJava error callback for the follow feed's next-page request. It casts the object to
 * Throwable and routes it through the presenter's static dispatcher to the private handler, which
 * only clears the loading flag.
 */
package com.belvono.starcity.ui.tab.explore.following;

import rx.functions.Action1;

final class FollowFeedMoreErrorAction implements Action1 {
    private final FollowFeedPresenter presenter;

    private FollowFeedMoreErrorAction(FollowFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FollowFeedPresenter presenter) {
        return new FollowFeedMoreErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        FollowFeedPresenter.dispatchMorePageFailed(presenter, (Throwable) throwable);
    }
}
