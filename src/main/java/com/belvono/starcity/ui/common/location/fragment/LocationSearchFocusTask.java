/*
 * Runnable that calls focusSearchInput on the captured location search fragment, so that call can
 * be scheduled as a task rather than made inline.
 */
package com.belvono.starcity.ui.common.location.fragment;

final class LocationSearchFocusTask implements Runnable {
    private final SearchLocationFragment fragment;

    private LocationSearchFocusTask(SearchLocationFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SearchLocationFragment fragment) {
        return new LocationSearchFocusTask(fragment);
    }

    @Override
    public void run() {
        fragment.focusSearchInput();
    }
}
