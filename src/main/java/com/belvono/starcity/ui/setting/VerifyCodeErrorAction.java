/*
 * Error callback for the verification-code request. The Throwable goes to handleNetworkError,
 * which clears the presenter's in-flight flag and tells the view that a network error occurred.
 */
package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

final class VerifyCodeErrorAction implements Action1 {

    private final ChangePhonePresenter presenter;

    private VerifyCodeErrorAction(ChangePhonePresenter changePhonePresenter) {
        this.presenter = changePhonePresenter;
    }

    public static Action1 create(ChangePhonePresenter changePhonePresenter) {
        return new VerifyCodeErrorAction(changePhonePresenter);
    }

    @Override
    public void call(Object error) {
        this.presenter.handleNetworkError((Throwable) error);
    }
}
