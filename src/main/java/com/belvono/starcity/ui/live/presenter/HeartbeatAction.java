/*
 * Connects a stream of Long values to the presenter's sendHeartbeat, making one call per emitted
 * value; the presenter is fixed when create is called.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

/**
 * Forwards each emitted Long to the presenter via sendHeartbeat.
 */
final class HeartbeatAction implements Action1 {
    private final LivePresenter presenter;

    private HeartbeatAction(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static Action1 create(LivePresenter livePresenter) {
        return new HeartbeatAction(livePresenter);
    }

    private static Action1 newInstance(LivePresenter livePresenter) {
        return new HeartbeatAction(livePresenter);
    }

    @Override
    public void call(Object object) {
        // A null emission reaches sendHeartbeat as null; a non-Long value fails the cast.
        this.presenter.sendHeartbeat((Long) object);
    }
}
