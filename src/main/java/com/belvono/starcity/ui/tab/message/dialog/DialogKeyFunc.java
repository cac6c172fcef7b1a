/*
 * A shared Rx mapping function that casts each element to Dialog and returns the key computed by
 * DialogListFragment.getDialogKey.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import im.actor.core.entity.Dialog;

import rx.functions.Func1;

final class DialogKeyFunc implements Func1 {

    /**
     * One instance is reused because call keeps no state.
     */
    private static final DialogKeyFunc INSTANCE = new DialogKeyFunc();

    private DialogKeyFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object dialog) {
        return DialogListFragment.getDialogKey((Dialog) dialog);
    }
}
