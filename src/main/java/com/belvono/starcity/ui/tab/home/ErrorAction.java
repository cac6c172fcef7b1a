/*
 * Forwards errors from the refresh stream to HomePresenter.onLoadError, which shows cached modules
 * or just hides the loading state.
 */
package com.belvono.starcity.ui.tab.home;

import rx.functions.Action1;

final class ErrorAction implements Action1<Throwable> {

    private final HomePresenter presenter;

    private ErrorAction(HomePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(HomePresenter presenter) {
        return new ErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onLoadError(throwable);
    }

}
