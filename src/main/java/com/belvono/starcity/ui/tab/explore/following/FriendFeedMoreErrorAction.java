/*
 * An RxJava error callback for the friends feed's next-page request. It casts the object to
 * Throwable and routes it through the presenter's static dispatcher to the private handler, which
 * only clears the loading flag.
 */
package com.belvono.starcity.ui.tab.explore.following;

import rx.functions.Action1;

final class FriendFeedMoreErrorAction implements Action1 {
    private final FriendFeedPresenter presenter;

    private FriendFeedMoreErrorAction(FriendFeedPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(FriendFeedPresenter presenter) {
        return new FriendFeedMoreErrorAction(presenter);
    }

    @Override
    public void call(Object throwable) {
        FriendFeedPresenter.dispatchMorePageFailed(presenter, (Throwable) throwable);
    }
}
