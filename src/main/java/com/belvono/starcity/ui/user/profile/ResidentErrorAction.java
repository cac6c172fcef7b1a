/*
 * Passes a failed follow-status check to ResidentProfileActivity.onCheckFollowError, bound to the
 * one activity given at creation.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class ResidentErrorAction implements Action1<Throwable> {

    private final ResidentProfileActivity activity;

    private ResidentErrorAction(ResidentProfileActivity activity) {
        this.activity = activity;
    }

    public static Action1<Throwable> create(ResidentProfileActivity activity) {
        return new ResidentErrorAction(activity);
    }

    @Override
    public void call(Throwable error) {
        activity.onCheckFollowError(error);
    }
}
