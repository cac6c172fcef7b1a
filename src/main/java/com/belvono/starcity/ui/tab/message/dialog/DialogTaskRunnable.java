/*
 * Wraps one DialogListFragment as a Runnable whose run calls reloadDialogs, so a reload can be
 * passed anywhere a Runnable is accepted.
 */
package com.belvono.starcity.ui.tab.message.dialog;

final class DialogTaskRunnable implements Runnable {

    private final DialogListFragment fragment;

    private DialogTaskRunnable(DialogListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(DialogListFragment fragment) {
        return new DialogTaskRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.reloadDialogs();
    }
}
