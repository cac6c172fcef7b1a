/*
 * Shared Rx error action, used inside SafeErrorAction for the mark-all-read request, that casts
 * the error to Throwable and prints its stack trace.
 */
package com.belvono.starcity.ui.tab.message.notice;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {

    private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

    private ErrorPrintAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object errobj) {
        ((Throwable) errobj).printStackTrace();
    }
}
