/*
 * Shared stateless Func1 that turns each User into an ApiUserOutPeer, built from its Id and
 * AccessSalt through ContactsPresenterImpl.toOutPeer.
 */
package com.belvono.starcity.im.contacts;

import com.belvono.starcity.model.User;

import rx.functions.Func1;

final class UserOutPeerMapper implements Func1 {
    private static final UserOutPeerMapper INSTANCE = new UserOutPeerMapper();

    private UserOutPeerMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return  ContactsPresenterImpl.toOutPeer((User) obj);
    }
}
