/*
 * A shared, stateless RxJava callback that prints the stack trace of each Throwable it receives.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class ConnectStackTraceAction implements Action1 {
    private static final ConnectStackTraceAction INSTANCE = new ConnectStackTraceAction();

    private ConnectStackTraceAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    /**
     * A null argument passes the cast but then throws NullPointerException.
     */
    @Override
    public void call(Object object) {
        ((Throwable) object).printStackTrace();
    }
}
