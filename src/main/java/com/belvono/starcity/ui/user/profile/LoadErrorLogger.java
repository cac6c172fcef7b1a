/*
 * Shared error handler with no state that only prints the stack trace. The presenter uses it when
 * the resident info load fails, so the view is not told.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class LoadErrorLogger implements Action1<Throwable> {

    private static final LoadErrorLogger instance = new LoadErrorLogger();

    private LoadErrorLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}
