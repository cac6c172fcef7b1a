/*
 * A click listener for the following feed's error view that forwards each click to the fragment's
 * onRetryClick, which reloads the first page.
 */
package com.belvono.starcity.ui.tab.explore.following;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {
    private final FollowFeedFragment fragment;

    private ErrorRetryClickListener(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FollowFeedFragment fragment) {
        return new ErrorRetryClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onRetryClick(v);
    }
}
