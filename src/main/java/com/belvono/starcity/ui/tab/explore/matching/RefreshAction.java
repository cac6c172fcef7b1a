/*
 * Connects a swipe-to-refresh gesture to the fragment: each time SwipeRefreshLayout reports a
 * refresh, onPullToRefresh is called on the held fragment, and nothing else happens here.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshAction implements SwipeRefreshLayout.OnRefreshListener {
    private final MatchingFragment fragment;

    private RefreshAction(MatchingFragment matchingFragment) {
        this.fragment = matchingFragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(MatchingFragment matchingFragment) {
        return new RefreshAction(matchingFragment);
    }

    @Override
    public void onRefresh() {
        this.fragment.onPullToRefresh();
    }
}
