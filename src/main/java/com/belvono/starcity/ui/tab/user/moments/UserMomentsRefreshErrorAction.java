/*
 * Rx error callback for a first-page request; UserMomentsPager.onRefreshError then clears the
 * loading flag and shows the feed's error state.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class UserMomentsRefreshErrorAction implements Action1<Throwable> {
    private final UserMomentsPager pager;

    private UserMomentsRefreshErrorAction(UserMomentsPager pager) {
        this.pager = pager;
    }

    public static Action1<Throwable> create(UserMomentsPager pager) {
        return new UserMomentsRefreshErrorAction(pager);
    }

    @Override
    public void call(Throwable throwable) {
        pager.onRefreshError(throwable);
    }
}
