/*
 * Rx error callback that hands the Throwable to the presenter's onCancelAdminError.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class CancelAdminErrorAction implements Action1 {
    private final LivePresenter presenter;

    private CancelAdminErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new CancelAdminErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, so the error is cast back to Throwable here.
        this.presenter.onCancelAdminError((Throwable)o);
    }
}
