/*
 * Wraps a MatchingFragment as a View.OnClickListener; every click passes the clicked view straight
 * to the fragment's openSearch, with no filtering or debouncing here.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.view.View;

final class ClickAction implements View.OnClickListener {
    private final MatchingFragment fragment;

    private ClickAction(MatchingFragment matchingFragment) {
        this.fragment = matchingFragment;
    }

    public static View.OnClickListener create(MatchingFragment matchingFragment) {
        return new ClickAction(matchingFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.openSearch(view);
    }
}
