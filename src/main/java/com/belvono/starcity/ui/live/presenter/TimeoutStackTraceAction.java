/*
 * A shared, stateless callback that prints the stack trace of each Throwable it receives; a
 * non-Throwable argument fails the cast.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class TimeoutStackTraceAction implements Action1 {
    private static final TimeoutStackTraceAction INSTANCE = new TimeoutStackTraceAction();

    private TimeoutStackTraceAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
