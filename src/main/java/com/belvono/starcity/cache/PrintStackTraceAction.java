/*
 * Stateless Rx error callback that casts what it receives to Throwable and prints its stack trace;
 * getInstance hands every caller the same instance.
 */
package com.belvono.starcity.cache;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
