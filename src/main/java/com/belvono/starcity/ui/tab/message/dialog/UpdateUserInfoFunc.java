/*
 * A shared Rx mapping function that casts each emission to UpdateUserInfoResponse and returns the
 * user extracted by DialogListFragment.getUserFromResponse, turning a response stream into a user
 * stream.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import com.belvono.starcity.model.response.UpdateUserInfoResponse;

import rx.functions.Func1;

final class UpdateUserInfoFunc implements Func1 {

    private static final UpdateUserInfoFunc INSTANCE = new UpdateUserInfoFunc();

    private UpdateUserInfoFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        // A non-matching emission type throws ClassCastException.
        return DialogListFragment.getUserFromResponse((UpdateUserInfoResponse) response);
    }
}
