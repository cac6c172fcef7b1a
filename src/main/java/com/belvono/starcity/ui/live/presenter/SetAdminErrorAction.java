/*
 * Rx error callback that forwards the Throwable to the presenter's onSetAdminError.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class SetAdminErrorAction implements Action1 {
    private final LivePresenter presenter;

    private SetAdminErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new SetAdminErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, so it is cast to Throwable.
        this.presenter.onSetAdminError((Throwable)o);
    }
}
