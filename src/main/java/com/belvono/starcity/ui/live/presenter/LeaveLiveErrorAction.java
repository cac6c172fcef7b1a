/*
 * Rx error callback that forwards the Throwable to onLeaveLiveError, together with the
 * notifyServer flag fixed when the action is created.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LeaveLiveErrorAction implements Action1 {
    private final boolean notifyServer;
    private final LivePresenter presenter;

    private LeaveLiveErrorAction(LivePresenter presenter, boolean notifyServer) {
        this.presenter = presenter;
        this.notifyServer = notifyServer;
    }

    public static Action1 create(LivePresenter presenter, boolean notifyServer) {
        return new LeaveLiveErrorAction(presenter, notifyServer);
    }

    @Override
    public void call(Object o) {
        // The flag comes first and the error second, in onLeaveLiveError's parameter order.
        this.presenter.onLeaveLiveError(this.notifyServer, (Throwable)o);
    }
}
