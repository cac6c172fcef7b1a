/*
 * A Runnable posted after a first page arrives that calls the fragment's stopRefreshing, clearing
 * its loading flag and refresh spinner.
 */
package com.belvono.starcity.ui.tab.explore.following;

final class ResetRefreshRunnable implements Runnable {
    private final FollowFeedFragment fragment;

    private ResetRefreshRunnable(FollowFeedFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(FollowFeedFragment fragment) {
        return new ResetRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.stopRefreshing();
    }
}
