package com.belvono.starcity.ui.common.location.fragment;

/**
 * Runnable that only refocuses the search input, so callers can post it instead of calling it
 * directly.
 */
final class MomentLocationRefreshTask implements Runnable {
    private final SearchMomentLocationFragment fragment;

    private MomentLocationRefreshTask(SearchMomentLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SearchMomentLocationFragment fragment) {
        return new MomentLocationRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.focusSearchInput();
    }
}
