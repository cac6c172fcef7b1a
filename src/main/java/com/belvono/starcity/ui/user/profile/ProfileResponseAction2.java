package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance is reused. Each ring-up response goes to the activity's
 * static logger.
 */
final class ProfileResponseAction2 implements Action1<ServerResponse> {

    private static final ProfileResponseAction2 instance = new ProfileResponseAction2();

    private ProfileResponseAction2() {
    }

    public static Action1<ServerResponse> getInstance() {
        return instance;
    }

    @Override
    public void call(ServerResponse response) {
        UserProfileActivity.logRingUpResult(response);
    }
}
