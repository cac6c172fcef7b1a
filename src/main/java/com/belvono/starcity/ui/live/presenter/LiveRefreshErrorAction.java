/*
 * Rx error callback that forwards the Throwable to the presenter's onRefreshError.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveRefreshErrorAction implements Action1 {
    private final LivePresenter presenter;

    private LiveRefreshErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new LiveRefreshErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, so it is cast to Throwable.
        this.presenter.onRefreshError((Throwable)o);
    }
}
