/*
 * An Rx success callback that hands each UserInfoResponse it receives, unchanged, to
 * EditBirthTimeActivity.onUpdateResponse. The activity is fixed at construction, and create
 * returns a new instance typed as a raw Action1.
 */
package com.belvono.starcity.ui.tab.user.activity;

import com.belvono.starcity.model.response.UserInfoResponse;

import rx.functions.Action1;

final class BirthTimeInfoAction implements Action1<UserInfoResponse> {

    private final EditBirthTimeActivity activity;

    private BirthTimeInfoAction(EditBirthTimeActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(EditBirthTimeActivity activity) {
        return new BirthTimeInfoAction(activity);
    }

    @Override
    public void call(UserInfoResponse userInfoResponse) {
        activity.onUpdateResponse(userInfoResponse);
    }
}
