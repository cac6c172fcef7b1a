/*
 * Passes the result of a follow-status check to ResidentProfileActivity.onCheckFollowResponse. The
 * activity is held in a final field, so it stays referenced for as long as this action is.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.CheckFollowResponse;

import rx.functions.Action1;

final class CheckFollowAction implements Action1<CheckFollowResponse> {

    private final ResidentProfileActivity activity;

    private CheckFollowAction(ResidentProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1<CheckFollowResponse> create(ResidentProfileActivity activity) {
        return new CheckFollowAction(activity);
    }

    @Override
    public void call(CheckFollowResponse response) {
        activity.onCheckFollowResponse(response);
    }
}
