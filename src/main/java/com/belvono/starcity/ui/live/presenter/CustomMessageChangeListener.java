/*
 * Adapts a LivePresenter to the actor runtime's ValueChangedListener callback. Each change to a
 * watched value holding a CustomMessage then reaches the presenter together with the Value it came
 * from.
 */
package com.belvono.starcity.ui.live.presenter;

import im.actor.core.viewmodel.live.CustomMessage;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;

/**
 * Forwards each changed CustomMessage and its source Value to the presenter via onCustomMessage.
 */
final class CustomMessageChangeListener implements ValueChangedListener {
    private final LivePresenter presenter;

    private CustomMessageChangeListener(LivePresenter livePresenter) {
        this.presenter = livePresenter;
    }

    public static ValueChangedListener create(LivePresenter livePresenter) {
        return new CustomMessageChangeListener(livePresenter);
    }

    private static ValueChangedListener newInstance(LivePresenter livePresenter) {
        return new CustomMessageChangeListener(livePresenter);
    }

    @Override
    public void onChanged(Object val, Value value) {
        // A new value of any type other than CustomMessage makes this cast throw; null passes
        // through.
        this.presenter.onCustomMessage((CustomMessage) val, value);
    }
}
