/*
 * A shared Rx mapping function that passes a raw List to DialogListFragment.mapDialogList and
 * returns what that method produces.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import java.util.List;

import rx.functions.Func1;

final class DialogListFunc implements Func1 {

    private static final DialogListFunc INSTANCE = new DialogListFunc();

    private DialogListFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object list) {
        // A non-List argument fails the cast with ClassCastException.
        return DialogListFragment.mapDialogList((List) list);
    }
}
