/*
 * An RxJava success callback for the follow feed's next-page request. It casts the object to
 * FeedResponse and passes it through the presenter's static dispatcher, which appends the page to
 * the view.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class FollowFeedMoreSuccessAction implements Action1 {
    private final FollowFeedPresenter presenter;

    private FollowFeedMoreSuccessAction(FollowFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FollowFeedPresenter presenter) {
        return new FollowFeedMoreSuccessAction(presenter);
    }

    @Override
    public void call(Object feedResponse) {
        FollowFeedPresenter.dispatchMorePageLoaded(presenter, (FeedResponse) feedResponse);
    }
}
