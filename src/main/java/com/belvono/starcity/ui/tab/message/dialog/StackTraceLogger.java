/*
 * A shared Rx error action that casts the received object to Throwable and prints its stack trace
 * to standard error.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import rx.functions.Action1;

final class StackTraceLogger implements Action1 {

    /**
     * Stateless, so one instance is reused.
     */
    private static final StackTraceLogger INSTANCE = new StackTraceLogger();

    private StackTraceLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object errobj) {
        ((Throwable) errobj).printStackTrace();
    }
}
