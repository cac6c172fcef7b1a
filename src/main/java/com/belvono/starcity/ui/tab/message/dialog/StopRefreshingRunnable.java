package com.belvono.starcity.ui.tab.message.dialog;

/**
 * Only stops the fragment's refresh indicator when run; it loads nothing.
 */
final class StopRefreshingRunnable implements Runnable {

    private final DialogListFragment fragment;

    private StopRefreshingRunnable(DialogListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DialogListFragment fragment) {
        return new StopRefreshingRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.stopRefreshing();
    }
}
