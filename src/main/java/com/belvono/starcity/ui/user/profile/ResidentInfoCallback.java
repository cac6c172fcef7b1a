/*
 * Passes a resident info response to the presenter, which pushes it to the view only when its
 * error code is zero and the resident info is present; the value is cast first.
 */
package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ResidentInfoResponse;

import rx.functions.Action1;

final class ResidentInfoCallback implements Action1 {
    private final ResidentProfilePresenter presenter;

    private ResidentInfoCallback(ResidentProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResidentProfilePresenter presenter) {
        return new ResidentInfoCallback(presenter);
    }

    @Override
    public void call(Object response) {
        presenter.handleResidentInfo((ResidentInfoResponse) response);
    }
}
