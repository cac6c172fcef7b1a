/*
 * Lets a LivePresenter observe an actor runtime Value holding a LiveSignal. The runtime calls
 * onChanged on each change, and this adapter casts the new value and passes it on.
 */
package com.belvono.starcity.ui.live.presenter;

import im.actor.core.viewmodel.live.LiveSignal;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;

/**
 * Forwards each changed LiveSignal, together with the Value that changed, to the presenter via
 * onLiveSignal.
 */
final class LiveSignalChangeListener implements ValueChangedListener {
    private final LivePresenter presenter;

    private LiveSignalChangeListener(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static ValueChangedListener create(LivePresenter livePresenter) {
        return new LiveSignalChangeListener(livePresenter);
    }

    private static ValueChangedListener newInstance(LivePresenter livePresenter) {
        return new LiveSignalChangeListener(livePresenter);
    }

    @Override
    public void onChanged(Object val, Value value) {
        // A value that is not a LiveSignal makes the cast throw; null is passed on unchanged.
        this.presenter.onLiveSignal((LiveSignal) val, value);
    }
}
