/*
 * Shared success handler with no state that passes each server reply to
 * UserProfileActivity.logReportMissingResult. Because it keeps no fields, one instance serves
 * every subscription.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ProfileServerResponseAction implements Action1<ServerResponse> {

    private static final ProfileServerResponseAction instance = new ProfileServerResponseAction();

    private ProfileServerResponseAction() {
    }

    public static Action1<ServerResponse> getInstance() {
        return instance;
    }

    @Override
    public void call(ServerResponse response) {
        UserProfileActivity.logReportMissingResult(response);
    }
}
