/*
 * An Rx Action1 that casts each emitted value to AuthInvalidResponse and passes it to
 * SplashActivity.onAuthResponse; a value of any other type fails with ClassCastException.
 */
package com.belvono.starcity.ui.splash;

import com.belvono.starcity.model.response.AuthInvalidResponse;

import rx.functions.Action1;

final class AuthInvalidAction implements Action1 {
	private final SplashActivity activity;
    private AuthInvalidAction(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SplashActivity activity) {
        return new AuthInvalidAction(activity);
    }

    @Override
    public void call(Object authInvalidResponse) {
        this.activity.onAuthResponse((AuthInvalidResponse) authInvalidResponse);
    }
}
