/*
 * Adapts a LivePresenter to the actor runtime's ValueChangedListener so that each new LiveStream
 * held by a watched Value reaches the presenter's onStreamUpdate along with that Value.
 */
package com.belvono.starcity.ui.live.presenter;

import im.actor.core.viewmodel.live.LiveStream;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;

final class LiveStreamChangeListener implements ValueChangedListener {
    private final LivePresenter presenter;

    private LiveStreamChangeListener(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static ValueChangedListener create(LivePresenter livePresenter) {
        return new LiveStreamChangeListener(livePresenter);
    }

    private static ValueChangedListener newInstance(LivePresenter livePresenter) {
        return new LiveStreamChangeListener(livePresenter);
    }

    @Override
    public void onChanged(Object val, Value value) {
        // The new value must be a LiveStream or null, or the cast throws.
        this.presenter.onStreamUpdate((LiveStream) val, value);
    }
}
