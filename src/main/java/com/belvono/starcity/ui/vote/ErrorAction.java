/*
 * Passes an RxJava error callback to MomentLoaderPresenter.onError. The untyped argument is cast
 * to Throwable, so any other object throws ClassCastException.
 */
package com.belvono.starcity.ui.vote;

import rx.functions.Action1;

final class ErrorAction implements Action1 {

    private final MomentLoaderPresenter presenter;

    private ErrorAction(MomentLoaderPresenter presenter) {
        this.presenter = presenter;
    }

    private static Action1 createBound(MomentLoaderPresenter presenter) {
        return new ErrorAction(presenter);
    }

    public static Action1 create(MomentLoaderPresenter presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.onError((Throwable) error);
    }
}
