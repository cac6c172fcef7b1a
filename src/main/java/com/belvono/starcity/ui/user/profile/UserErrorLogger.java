/*
 * One shared instance with no state that handles an Rx error only by printing its stack trace.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class UserErrorLogger implements Action1<Throwable> {

    private static final UserErrorLogger instance = new UserErrorLogger();

    private UserErrorLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}
