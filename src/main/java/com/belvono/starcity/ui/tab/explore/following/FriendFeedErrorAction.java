/*
 * An RxJava error callback for the friends feed's first-page request. It casts the object to
 * Throwable and routes it through the presenter's static dispatcher to the private failure
 * handler.
 */
package com.belvono.starcity.ui.tab.explore.following;

import rx.functions.Action1;

final class FriendFeedErrorAction implements Action1 {
    private final FriendFeedPresenter presenter;

    private FriendFeedErrorAction(FriendFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FriendFeedPresenter presenter) {
        return new FriendFeedErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        FriendFeedPresenter.dispatchFirstPageFailed(presenter, (Throwable) throwable);
    }
}
