/*
 * Binds a boolean and a LivePresenter so that each Throwable from an RxJava stream reaches
 * LivePresenter.access$7400 with both values.
 */
package com.belvono.starcity.ui.live.presenter;

import rx.functions.Action1;

final class LiveFlagErrorAction2 implements Action1 {
    private final LivePresenter presenter;
    /**
     * Fixed at creation, so each boolean value needs its own instance.
     */
    private final boolean flag;

    private LiveFlagErrorAction2(LivePresenter livePresenter, boolean flag) {
        this.presenter = livePresenter;
        this.flag = flag;
    }

    public static Action1 create(LivePresenter livePresenter, boolean flag) {
        return new LiveFlagErrorAction2(livePresenter, flag);
    }

    private static Action1 newInstance(LivePresenter livePresenter, boolean flag) {
        return new LiveFlagErrorAction2(livePresenter, flag);
    }

    @Override
    public void call(Object object) {
        // The arguments go in the order presenter, flag, then error.
        LivePresenter.access$7400(this.presenter, this.flag, (Throwable) object);
    }
}
