/*
 * Click listener for one moment on the user profile: when clicked, it passes that moment and the
 * clicked view to UserProfileActivity.openMomentVote.
 */
package com.belvono.starcity.ui.user.profile;

import android.view.View;

import com.belvono.starcity.model.Moment;

final class ProfileMomentClickListener implements View.OnClickListener {

    private final UserProfileActivity activity;
    private final Moment moment;

    private ProfileMomentClickListener(UserProfileActivity activity, Moment moment) {
        this.activity = activity;
        this.moment = moment;
    }

    public static View.OnClickListener create(UserProfileActivity activity, Moment moment) {
        return new ProfileMomentClickListener(activity, moment);
    }

    @Override
    public void onClick(View v) {
        activity.openMomentVote(moment, v);
    }
}
