/*
 * Sends each Throwable it receives to LivePresenter.access$8900, together with the LivePresenter
 * bound at creation.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveRetryErrorAction2 implements Action1 {
    private final LivePresenter presenter;

    private LiveRetryErrorAction2(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new LiveRetryErrorAction2(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new LiveRetryErrorAction2(livePresenter);
    }

    @Override
    public void call(Object object) {
        // Only a Throwable or null gets past this cast; other objects throw ClassCastException.
        LivePresenter.access$8900(this.presenter, (Throwable) object);
    }
}
