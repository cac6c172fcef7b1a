/*
 * Receives the list that a DisplayList delivers through its background-list callback and hands it
 * to DialogListFragment.handleBackgroundList. It holds only the fragment reference and keeps no
 * state between calls.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import im.actor.runtime.generic.mvvm.DisplayList;

import java.util.ArrayList;

final class DialogListListener implements DisplayList.BackgroundListListener {

    private final DialogListFragment presenter;

    private DialogListListener(DialogListFragment presenter) {
        this.presenter = presenter;
    }

    public static DisplayList.BackgroundListListener create(DialogListFragment presenter) {
        return new DialogListListener(presenter);
    }

    private static DisplayList.BackgroundListListener newListener(DialogListFragment presenter) {
        return new DialogListListener(presenter);
    }

    @Override
    public void onBackgroundList(ArrayList list) {
        // The list reference is forwarded as is; no copy is made here.
        presenter.handleBackgroundList(list);
    }
}
