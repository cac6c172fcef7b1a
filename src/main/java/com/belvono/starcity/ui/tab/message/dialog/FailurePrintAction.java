/*
 * Single shared Action1 that prints the stack trace of the Throwable it receives; passing a
 * non-Throwable fails with ClassCastException.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import rx.functions.Action1;

final class FailurePrintAction implements Action1 {

    private static final FailurePrintAction INSTANCE = new FailurePrintAction();

    private FailurePrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
