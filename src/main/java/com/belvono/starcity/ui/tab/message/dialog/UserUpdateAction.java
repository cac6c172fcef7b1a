/*
 * A shared Rx action that casts each emitted object to User and passes it to the static
 * DialogListFragment.onUserInfoUpdated; it holds no fragment instance.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import com.belvono.starcity.model.User;

import rx.functions.Action1;

final class UserUpdateAction implements Action1 {

    private static final UserUpdateAction INSTANCE = new UserUpdateAction();

    private UserUpdateAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object user) {
        DialogListFragment.onUserInfoUpdated((User) user);
    }
}
