package com.belvono.starcity.ui.common.location.fragment;

/**
 * Runnable that only opens the keyboard for the fragment when run, for example after posting.
 */
final class MomentRefreshTask implements Runnable {
    private final SearchMomentLocationFragment fragment;

    private MomentRefreshTask(SearchMomentLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SearchMomentLocationFragment fragment) {
        return new MomentRefreshTask(fragment);
    }

    @Override
    public void run() {
        fragment.showKeyboard();
    }
}
