/*
 * Adapts a raw RxJava Action1 error callback to the presenter's block error handler, casting the
 * emitted object to Throwable before forwarding it.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class BlockErrorCallback implements Action1 {
    private final ResidentProfilePresenter presenter;

    private BlockErrorCallback(ResidentProfilePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(ResidentProfilePresenter presenter) {
        return new BlockErrorCallback(presenter);
    }

    @Override
    public void call(Object error) {
        presenter.handleBlockError((Throwable) error);
    }
}
