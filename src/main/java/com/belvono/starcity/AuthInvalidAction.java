/*
 * Adapts the application's auth-invalid handler to an RxJava Action1 that forwards each received
 * object to it.
 */
package com.belvono.starcity;

import com.belvono.starcity.model.response.AuthInvalidResponse;

import rx.functions.Action1;

final class AuthInvalidAction implements Action1 {
    private final MyApplication callback;

    private AuthInvalidAction(MyApplication callback) {
        this.callback = callback;
    }

    public static Action1 create(MyApplication callback) {
        return new AuthInvalidAction(callback);
    }

    private static Action1 createInstance(MyApplication callback){
        return new AuthInvalidAction(callback);
    }


    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if any object other than an AuthInvalidResponse is
        // received.
        callback.handleAuthInvalid((AuthInvalidResponse) o);
    }
}
