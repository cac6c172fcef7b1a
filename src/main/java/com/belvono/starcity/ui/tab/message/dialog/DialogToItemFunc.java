/*
 * A shared Rx mapping function that casts each element to Dialog and returns the item built from
 * it by DialogListFragment.toDialogItem.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import im.actor.core.entity.Dialog;

import rx.functions.Func1;

final class DialogToItemFunc implements Func1 {

    private static final DialogToItemFunc INSTANCE = new DialogToItemFunc();

    private DialogToItemFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object dialog) {
        return DialogListFragment.toDialogItem((Dialog) dialog);
    }
}
