/*
 * Captures a fragment and a list so that the call to showDialogList can be deferred and made
 * wherever and whenever this Runnable is run.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import java.util.ArrayList;

final class DialogListRunnable implements Runnable {

    private final DialogListFragment presenter;
    /**
     * The same list reference is kept until run, so changes made to it in between are what
     * showDialogList receives.
     */
    private final ArrayList list;

    private DialogListRunnable(DialogListFragment presenter, ArrayList list) {
        this.presenter = presenter;
        this.list = list;
    }

    public static Runnable create(DialogListFragment presenter, ArrayList list) {
        return new DialogListRunnable(presenter, list);
    }

    private static Runnable newRunnable(DialogListFragment presenter, ArrayList list) {
        return new DialogListRunnable(presenter, list);
    }

    @Override
    public void run() {
        presenter.showDialogList(list);
    }
}
