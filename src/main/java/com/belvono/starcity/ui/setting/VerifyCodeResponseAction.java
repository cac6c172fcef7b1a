/*
 * Success callback for the verification-code request. The value is cast to ServerResponse and
 * passed to handleVerifyCodeResponse, which clears the in-flight flag and, when the response is
 * non-null, reports its ErrorCode to the view.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class VerifyCodeResponseAction implements Action1 {

    private final ChangePhonePresenter presenter;

    private VerifyCodeResponseAction(ChangePhonePresenter changePhonePresenter) {
        this.presenter = changePhonePresenter;
    }

    public static Action1 create(ChangePhonePresenter changePhonePresenter) {
        return new VerifyCodeResponseAction(changePhonePresenter);
    }

    @Override
    public void call(Object response) {
        this.presenter.handleVerifyCodeResponse((ServerResponse) response);
    }
}
