/*
 * Rx success callback for a next-page request: each FeedResponse goes to
 * UserMomentsPager.onLoadMoreSuccess, which appends the entries and moves the page cursor forward.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class UserMomentsLoadMoreAction implements Action1<FeedResponse> {
    private final UserMomentsPager pager;

    private UserMomentsLoadMoreAction(UserMomentsPager pager) {
        this.pager = pager;
    }

    public static Action1<FeedResponse> create(UserMomentsPager pager) {
        return new UserMomentsLoadMoreAction(pager);
    }

    @Override
    public void call(FeedResponse feedResponse) {
        pager.onLoadMoreSuccess(feedResponse);
    }
}
