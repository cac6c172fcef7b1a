/*
 * Shared stateless Action1 that casts each value to Integer and passes it to the static
 * DialogListFragment.notifyDialogCounter.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import rx.functions.Action1;

final class IntegerAction implements Action1 {

    private static final IntegerAction INSTANCE = new IntegerAction();

    private IntegerAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object counter) {
        DialogListFragment.notifyDialogCounter((Integer) counter);
    }
}
