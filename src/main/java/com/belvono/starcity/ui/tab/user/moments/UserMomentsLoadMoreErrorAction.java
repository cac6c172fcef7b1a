/*
 * Rx error callback for a next-page request, routing the Throwable to
 * UserMomentsPager.onLoadMoreError, which clears the loading flag so a later call can try again.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class UserMomentsLoadMoreErrorAction implements Action1<Throwable> {
    private final UserMomentsPager pager;

    private UserMomentsLoadMoreErrorAction(UserMomentsPager pager) {
        this.pager = pager;
    }

    public static Action1<Throwable> create(UserMomentsPager pager) {
        return new UserMomentsLoadMoreErrorAction(pager);
    }

    @Override
    public void call(Throwable throwable) {
        pager.onLoadMoreError(throwable);
    }
}
