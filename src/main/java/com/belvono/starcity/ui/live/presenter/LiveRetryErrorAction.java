/*
 * Rx error callback that forwards the Throwable to the presenter's onNetworkError.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveRetryErrorAction implements Action1 {
    private final LivePresenter presenter;

    private LiveRetryErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new LiveRetryErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, so it is cast to Throwable.
        this.presenter.onNetworkError((Throwable)o);
    }
}
