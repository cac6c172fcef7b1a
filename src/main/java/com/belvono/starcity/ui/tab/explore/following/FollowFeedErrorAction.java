/*
 * An RxJava error callback for the follow feed's first-page request. It casts the object to
 * Throwable and routes it through the presenter's static dispatcher to the private failure
 * handler.
 */
package com.belvono.starcity.ui.tab.explore.following;

import rx.functions.Action1;

final class FollowFeedErrorAction implements Action1 {
    private final FollowFeedPresenter presenter;

    private FollowFeedErrorAction(FollowFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FollowFeedPresenter presenter) {
        return new FollowFeedErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        FollowFeedPresenter.dispatchFirstPageFailed(presenter, (Throwable) throwable);
    }
}
