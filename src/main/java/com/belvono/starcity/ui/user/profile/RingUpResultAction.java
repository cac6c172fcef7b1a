/*
 * Shared success handler with no state that passes each call request reply to
 * UserProfileActivity.logRingUpResult.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class RingUpResultAction implements Action1<ServerResponse> {

    private static final RingUpResultAction instance = new RingUpResultAction();

    private RingUpResultAction() {
    }

    public static Action1<ServerResponse> getInstance() {
        return instance;
    }

    @Override
    public void call(ServerResponse response) {
        UserProfileActivity.logRingUpResult(response);
    }
}
