/*
 * Stateless Rx error callback that prints the stack trace of the Throwable it receives.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class PrintStackTraceAction implements Action1 {
    /**
     * One shared instance is enough because it holds no state; create returns it every time.
     */
    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    private PrintStackTraceAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable)o).printStackTrace();
    }
}
