/*
 * Forwards view clicks to DialogListFragment.onMenuClick and passes the clicked view along
 * unchanged.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.view.View;

final class ClickListener implements View.OnClickListener {

    /**
     * Set once through create, so a listener is tied to one fragment for its whole life.
     */
    private final DialogListFragment presenter;

    private ClickListener(DialogListFragment presenter) {
        this.presenter = presenter;
    }

    public static View.OnClickListener create(DialogListFragment presenter) {
        return new ClickListener(presenter);
    }

    private static View.OnClickListener newListener(DialogListFragment presenter) {
        return new ClickListener(presenter);
    }

    @Override
    public void onClick(View view) {
        presenter.onMenuClick(view);
    }
}
