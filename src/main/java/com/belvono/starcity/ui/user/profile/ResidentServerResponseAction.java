/*
 * Shared success handler with no state that passes each server reply to
 * ResidentProfileActivity.logMissingUsersResponse; one instance serves every subscription.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ResidentServerResponseAction implements Action1<ServerResponse> {

    private static final ResidentServerResponseAction instance = new ResidentServerResponseAction();

    private ResidentServerResponseAction() {
    }

    public static Action1<ServerResponse> getInstance() {
        return instance;
    }

    @Override
    public void call(ServerResponse response) {
        ResidentProfileActivity.logMissingUsersResponse(response);
    }
}
