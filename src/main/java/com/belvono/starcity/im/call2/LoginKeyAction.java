package com.belvono.starcity.im.call2;

import com.belvono.starcity.model.response.AgoraKeyResponse;

import rx.functions.Action1;

/**
 * Rx success callback for the key request; passes the AgoraKeyResponse to loginAgora, and any
 * other type fails the cast.
 */
final class LoginKeyAction implements Action1 {

    private final CallManager owner;

    private LoginKeyAction(CallManager owner) {
        this.owner = owner;
    }

    public static Action1 create(CallManager owner) {
        return new LoginKeyAction(owner);
    }

    private static Action1 createCopy(CallManager owner) {
        return new LoginKeyAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.loginAgora((AgoraKeyResponse) o);
    }
}
