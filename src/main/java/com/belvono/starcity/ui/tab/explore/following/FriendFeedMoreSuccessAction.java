/*
 * An RxJava success callback for the friends feed's next-page request. It casts the object to
 * FeedResponse and passes it through the presenter's static dispatcher, which appends the page to
 * the view.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class FriendFeedMoreSuccessAction implements Action1 {
    private final FriendFeedPresenter presenter;

    private FriendFeedMoreSuccessAction(FriendFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FriendFeedPresenter presenter) {
        return new FriendFeedMoreSuccessAction(presenter);
    }

    @Override
    public void call(Object feedResponse) {
        FriendFeedPresenter.dispatchMorePageLoaded(presenter, (FeedResponse) feedResponse);
    }
}
