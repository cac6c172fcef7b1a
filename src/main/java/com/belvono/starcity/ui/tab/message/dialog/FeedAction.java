/*
 * Action1 bound to the fragment given at creation; it casts each value to FeedResponse and passes
 * it to showFollowFeedTip. Each create call returns a new instance.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import com.belvono.starcity.model.response.FeedResponse;

import rx.functions.Action1;

final class FeedAction implements Action1 {

    private final DialogListFragment fragment;

    private FeedAction(DialogListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DialogListFragment fragment) {
        return new FeedAction(fragment);
    }

    @Override
    public void call(Object obj) {
        fragment.showFollowFeedTip((FeedResponse) obj);
    }
}
