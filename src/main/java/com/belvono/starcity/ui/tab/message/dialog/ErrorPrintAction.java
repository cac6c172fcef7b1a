/*
 * Shared stateless Action1 that casts its argument to Throwable and prints the stack trace; any
 * other argument type throws ClassCastException.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {

    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
