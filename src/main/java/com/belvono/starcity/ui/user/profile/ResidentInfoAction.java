/*
 * Passes a resident info reply to the presenter. The presenter gives it to the view only when
 * ErrorCode is 0 and ResidentInfo is present; otherwise it logs the message.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ResidentInfoResponse;

import rx.functions.Action1;

final class ResidentInfoAction implements Action1<ResidentInfoResponse> {

    private final UserProfilePresenterImpl presenter;

    private ResidentInfoAction(UserProfilePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<ResidentInfoResponse> create(UserProfilePresenterImpl presenter) {
        return new ResidentInfoAction(presenter);
    }

    @Override
    public void call(ResidentInfoResponse response) {
        presenter.handleResidentInfo(response);
    }
}
