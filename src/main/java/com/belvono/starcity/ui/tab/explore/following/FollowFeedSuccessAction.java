/*
 * An RxJava success callback for the follow feed's first-page request. It casts the object to
 * FeedResponse and passes it through the presenter's static dispatcher, which replaces the shown
 * list.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class FollowFeedSuccessAction implements Action1 {
    private final FollowFeedPresenter presenter;

    private FollowFeedSuccessAction(FollowFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FollowFeedPresenter presenter) {
        return new FollowFeedSuccessAction(presenter);
    }

    @Override
    public void call(Object feedResponse) {
        FollowFeedPresenter.dispatchFirstPageLoaded(presenter, (FeedResponse) feedResponse);
    }
}
