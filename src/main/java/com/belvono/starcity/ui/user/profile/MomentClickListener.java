/*
 * Click listener bound to one Moment. When tapped, it hands both that moment and the clicked View
 * to the header view's vote handler, so one listener class serves every moment shown.
 */
package com.belvono.starcity.ui.user.profile;

import android.view.View;

import com.belvono.starcity.model.Moment;

final class MomentClickListener implements View.OnClickListener {
    private final ResidentProfileHeaderView view;
    private final Moment moment;

    private MomentClickListener(ResidentProfileHeaderView view, Moment moment) {
        this.view = view;
        this.moment = moment;
    }

    public static View.OnClickListener create(ResidentProfileHeaderView view, Moment moment) {
        return new MomentClickListener(view, moment);
    }

    @Override
    public void onClick(View v) {
        view.onVoteClick(moment, v);
    }
}
