package com.belvono.starcity.im.call2;

import rx.functions.Action1;

/**
 * Rx error callback; passes the Throwable to onKeyRequestFailed, which counts and caps retries.
 */
final class LoginErrorAction implements Action1 {

    private final CallManager owner;

    private LoginErrorAction(CallManager owner) {
        this.owner = owner;
    }

    public static Action1 create(CallManager owner) {
        return new LoginErrorAction(owner);
    }

    private static Action1 createCopy(CallManager owner) {
        return new LoginErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onKeyRequestFailed((Throwable) o);
    }
}
