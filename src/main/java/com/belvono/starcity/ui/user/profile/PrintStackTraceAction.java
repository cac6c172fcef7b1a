/*
 * Stateless error action that prints the Throwable's stack trace; one shared instance serves every
 * caller since it holds no state.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
