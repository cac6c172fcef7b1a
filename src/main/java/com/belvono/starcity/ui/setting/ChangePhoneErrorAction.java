/*
 * Adapts an RxJava error callback to the presenter. The untyped value is cast to Throwable and
 * handed to handleChangePhoneError, which clears the in-flight flag and reports a network error.
 */
package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

final class ChangePhoneErrorAction implements Action1 {

    private final ChangePhonePresenter presenter;

    private ChangePhoneErrorAction(ChangePhonePresenter changePhonePresenter) {
        this.presenter = changePhonePresenter;
    }

    public static Action1 create(ChangePhonePresenter changePhonePresenter) {
        return new ChangePhoneErrorAction(changePhonePresenter);
    }

    @Override
    public void call(Object error) {
        this.presenter.handleChangePhoneError((Throwable) error);
    }
}
