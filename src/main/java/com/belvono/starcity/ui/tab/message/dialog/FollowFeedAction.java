/*
 * Action1 that fixes a fragment and a user id when it is created. It casts each value to
 * NewFollowFeedResponse and passes it with that stored id to applyFollowFeedResponse, so the
 * handler always gets the id chosen at creation.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import com.belvono.starcity.model.response.NewFollowFeedResponse;

import rx.functions.Action1;

final class FollowFeedAction implements Action1 {

    private final DialogListFragment fragment;
    private final long userId;

    private FollowFeedAction(DialogListFragment fragment, long userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    public static Action1 create(DialogListFragment fragment, long userId) {
        return new FollowFeedAction(fragment, userId);
    }

    @Override
    public void call(Object obj) {
        fragment.applyFollowFeedResponse(userId, (NewFollowFeedResponse) obj);
    }
}
