/*
 * Result callback for the change-phone request. RxJava passes an untyped value, which is cast to
 * UserInfoResponse and handed to handleChangePhoneResponse; a value of any other type throws
 * ClassCastException here.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.response.UserInfoResponse;

import rx.functions.Action1;

final class ChangePhoneResponseAction implements Action1 {

    private final ChangePhonePresenter presenter;

    private ChangePhoneResponseAction(ChangePhonePresenter changePhonePresenter) {
        this.presenter = changePhonePresenter;
    }

    public static Action1 create(ChangePhonePresenter changePhonePresenter) {
        return new ChangePhoneResponseAction(changePhonePresenter);
    }

    @Override
    public void call(Object response) {
        this.presenter.handleChangePhoneResponse((UserInfoResponse) response);
    }
}
