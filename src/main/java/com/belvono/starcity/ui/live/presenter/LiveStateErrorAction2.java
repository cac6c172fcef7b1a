/*
 * Routes each Throwable from an RxJava stream to a LiveStatePlanetListPresenter through its static
 * access$5000, using the presenter captured at creation.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveStateErrorAction2 implements Action1 {
    /**
     * The target is a LiveStatePlanetListPresenter rather than a LivePresenter.
     */
    private final LiveStatePlanetListPresenter presenter;

    private LiveStateErrorAction2(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        this.presenter = liveStatePlanetListPresenter;
    }

    public static Action1 create(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateErrorAction2(liveStatePlanetListPresenter);
    }

    private static Action1 newInstance(LiveStatePlanetListPresenter liveStatePlanetListPresenter) {
        return new LiveStateErrorAction2(liveStatePlanetListPresenter);
    }

    @Override
    public void call(Object object) {
        // The emitted object must be a Throwable or null for the cast to succeed.
        LiveStatePlanetListPresenter.access$5000(this.presenter, (Throwable) object);
    }
}
