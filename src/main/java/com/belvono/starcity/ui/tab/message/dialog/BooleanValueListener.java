/*
 * Adapts a value-change notification for DialogListFragment: each change casts the new value to
 * Boolean and passes it, with its value model, to onStateChanged on the fragment given to create.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;

final class BooleanValueListener implements ValueChangedListener {

    private final DialogListFragment presenter;

    private BooleanValueListener(DialogListFragment presenter) {
        this.presenter = presenter;
    }

    public static ValueChangedListener create(DialogListFragment presenter) {
        return new BooleanValueListener(presenter);
    }

    private static ValueChangedListener newListener(DialogListFragment presenter) {
        return new BooleanValueListener(presenter);
    }

    @Override
    public void onChanged(Object val, Value valueModel) {
        // The cast throws ClassCastException if the observed value is not a Boolean; a null value
        // passes through as null.
        presenter.onStateChanged((Boolean) val, valueModel);
    }
}
