/*
 * Rx error callback that passes the Throwable to the presenter's onFollowLiveUserError.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveFollowErrorAction implements Action1 {
    private final LivePresenter presenter;

    private LiveFollowErrorAction(LivePresenter presenter) {this.presenter = presenter;}

    public static Action1 create(LivePresenter presenter) {
        return new LiveFollowErrorAction(presenter);
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, so it is cast to Throwable.
        this.presenter.onFollowLiveUserError((Throwable)o);
    }
}
