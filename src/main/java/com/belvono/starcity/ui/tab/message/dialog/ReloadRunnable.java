package com.belvono.starcity.ui.tab.message.dialog;

/**
 * Only stops the fragment's refresh indicator when run; it loads nothing.
 */
final class ReloadRunnable implements Runnable {

    private final DialogListFragment fragment;

    private ReloadRunnable(DialogListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DialogListFragment fragment) {
        return new ReloadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.stopRefreshing();
    }
}
