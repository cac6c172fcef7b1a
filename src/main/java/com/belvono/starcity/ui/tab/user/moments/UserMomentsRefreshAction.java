/*
 * Rx success callback for a first-page request, passing the FeedResponse to
 * UserMomentsPager.onRefreshSuccess, which replaces the shown list and resets the cursor and the
 * last-page flag.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class UserMomentsRefreshAction implements Action1<FeedResponse> {
    private final UserMomentsPager pager;

    private UserMomentsRefreshAction(UserMomentsPager pager) {
        this.pager = pager;
    }

    public static Action1<FeedResponse> create(UserMomentsPager pager) {
        return new UserMomentsRefreshAction(pager);
    }

    @Override
    public void call(FeedResponse feedResponse) {
        pager.onRefreshSuccess(feedResponse);
    }
}
