/*
 * An Rx Action0 that calls reload on the fragment it was created with; because it takes no
 * arguments, it fits callbacks that pass no value.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import rx.functions.Action0;

final class ReloadAction implements Action0 {

    /**
     * Fixed at construction, so every call reloads the same fragment.
     */
    private final DialogListFragment presenter;

    private ReloadAction(DialogListFragment presenter) {
        this.presenter = presenter;
    }

    private static Action0 newAction(DialogListFragment presenter) {
        return new ReloadAction(presenter);
    }

    public static Action0 create(DialogListFragment presenter) {
        return new ReloadAction(presenter);
    }

    @Override
    public void call() {
        presenter.reload();
    }
}
