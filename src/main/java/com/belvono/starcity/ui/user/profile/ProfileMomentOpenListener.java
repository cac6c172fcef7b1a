/*
 * Click listener for one moment on the user profile: when clicked, it passes that moment and the
 * clicked view to UserProfileActivity.openMoment.
 */
package com.belvono.starcity.ui.user.profile;

import android.view.View;

import com.belvono.starcity.model.Moment;

final class ProfileMomentOpenListener implements View.OnClickListener {

    private final UserProfileActivity activity;
    private final Moment moment;

    private ProfileMomentOpenListener(UserProfileActivity activity, Moment moment) {
        this.activity = activity;
        this.moment = moment;
    }

    public static View.OnClickListener create(UserProfileActivity activity, Moment moment) {
        return new ProfileMomentOpenListener(activity, moment);
    }

    @Override
    public void onClick(View v) {
        activity.openMoment(moment, v);
    }
}
