/*
 * Click listener for one moment shown in the resident profile header: when clicked, it passes that
 * moment and the clicked view to the header view's onVoteClick.
 */
package com.belvono.starcity.ui.user.profile;

import android.view.View;

import com.belvono.starcity.model.Moment;

final class HeaderMomentClickListener implements View.OnClickListener {

    private final ResidentProfileHeaderView view;
    private final Moment moment;

    private HeaderMomentClickListener(ResidentProfileHeaderView view, Moment moment) {
        this.view = view;
        this.moment = moment;
    }

    public static View.OnClickListener create(ResidentProfileHeaderView view, Moment moment) {
        return new HeaderMomentClickListener(view, moment);
    }

    @Override
    public void onClick(View v) {
        view.onVoteClick(moment, v);
    }
}
