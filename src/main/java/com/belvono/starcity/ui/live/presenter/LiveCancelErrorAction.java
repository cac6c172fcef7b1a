/*
 * Hands each Throwable from an RxJava stream to the static LivePresenter.access$9100, together
 * with the LivePresenter captured at creation.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveCancelErrorAction implements Action1 {
    private final LivePresenter presenter;

    private LiveCancelErrorAction(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new LiveCancelErrorAction(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new LiveCancelErrorAction(livePresenter);
    }

    @Override
    public void call(Object object) {
        // Anything other than a Throwable or null fails the cast before the presenter is reached.
        LivePresenter.access$9100(this.presenter, (Throwable) object);
    }
}
