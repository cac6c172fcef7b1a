/*
 * One shared instance with no state that handles an Rx error by printing its stack trace and
 * nothing else.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class ProfileStackTraceLogger implements Action1<Throwable> {

    private static final ProfileStackTraceLogger instance = new ProfileStackTraceLogger();

    private ProfileStackTraceLogger() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}
