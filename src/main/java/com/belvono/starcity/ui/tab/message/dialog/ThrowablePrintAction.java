/*
 * Shared stateless Action1 that prints the stack trace of its argument after casting it to
 * Throwable; other types throw ClassCastException.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import rx.functions.Action1;

final class ThrowablePrintAction implements Action1 {

    private static final ThrowablePrintAction INSTANCE = new ThrowablePrintAction();

    private ThrowablePrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
