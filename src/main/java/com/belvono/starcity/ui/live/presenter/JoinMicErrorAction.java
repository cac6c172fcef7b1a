/*
 * Rx error callback that forwards the Throwable to the presenter's onJoinMicError.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class JoinMicErrorAction implements Action1 {
    private final LivePresenter presenter;

    private JoinMicErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    /**
     * Each call returns a new instance bound to one presenter.
     */
    public static Action1 create(LivePresenter presenter) {
        return new JoinMicErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        this.presenter.onJoinMicError((Throwable)o);
    }
}
