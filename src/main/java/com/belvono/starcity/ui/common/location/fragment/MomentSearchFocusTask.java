/*
 * Runnable that calls focusSearchInput on the captured moment location fragment, letting that call
 * be scheduled as a task instead of made inline.
 */
package com.belvono.starcity.ui.common.location.fragment;

final class MomentSearchFocusTask implements Runnable {
    private final SearchMomentLocationFragment fragment;

    private MomentSearchFocusTask(SearchMomentLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SearchMomentLocationFragment fragment) {
        return new MomentSearchFocusTask(fragment);
    }

    @Override
    public void run() {
        fragment.focusSearchInput();
    }
}
