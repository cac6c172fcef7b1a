/*
 * An RxJava success callback for the friends feed's first-page request. It casts the object to
 * FeedResponse and passes it through the presenter's static dispatcher, which replaces the shown
 * list.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class FriendFeedSuccessAction implements Action1 {
    private final FriendFeedPresenter presenter;

    private FriendFeedSuccessAction(FriendFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FriendFeedPresenter presenter) {
        return new FriendFeedSuccessAction(presenter);
    }

    @Override
    public void call(Object feedResponse) {
        FriendFeedPresenter.dispatchFirstPageLoaded(presenter, (FeedResponse) feedResponse);
    }
}
