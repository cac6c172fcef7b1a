/*
 * Stateless Rx error action that prints the stack trace of each Throwable it receives. Callers
 * share the single instance returned by getInstance.
 */
package com.belvono.starcity.ui.tab.wave;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {
    private static final ThrowableLogger INSTANCE = new ThrowableLogger();

    private ThrowableLogger() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
