/*
 * A stateless RxJava callback, kept as one shared instance, that prints the stack trace of each
 * emitted Throwable.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class StackTraceAction implements Action1 {
    private static final StackTraceAction INSTANCE = new StackTraceAction();

    private StackTraceAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
