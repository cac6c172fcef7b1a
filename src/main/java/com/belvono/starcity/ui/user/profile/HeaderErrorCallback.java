/*
 * Forwards an error from the header's synastry bill request to the header view, casting the raw
 * Action1 argument to Throwable.
 */
package com.belvono.starcity.ui.user.profile;

import rx.functions.Action1;

final class HeaderErrorCallback implements Action1 {
    private final ResidentProfileHeaderView view;

    private HeaderErrorCallback(ResidentProfileHeaderView view) {
        this.view = view;
    }

    public static Action1 create(ResidentProfileHeaderView view) {
        return new HeaderErrorCallback(view);
    }

    @Override
    public void call(Object error) {
        view.onSynastryBillError((Throwable) error);
    }
}
