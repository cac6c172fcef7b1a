/*
 * One shared instance with no state that handles an Rx error only by printing its stack trace,
 * with no effect the user can see.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class ProfileErrorPrinter implements Action1<Throwable> {

    private static final ProfileErrorPrinter instance = new ProfileErrorPrinter();

    private ProfileErrorPrinter() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable error) {
        error.printStackTrace();
    }
}
