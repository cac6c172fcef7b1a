/*
 * An Rx Action1 that casts each value to Throwable and passes it to SplashActivity.onAuthError; a
 * value that is not a Throwable fails with ClassCastException.
 */
package com.belvono.starcity.ui.splash;

import rx.functions.Action1;

final class SplashErrorAction implements Action1 {
	private final SplashActivity activity;
    private SplashErrorAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new SplashErrorAction(activity);
    }

    @Override
    public void call(Object error) {
        this.activity.onAuthError((Throwable) error);
    }
}
