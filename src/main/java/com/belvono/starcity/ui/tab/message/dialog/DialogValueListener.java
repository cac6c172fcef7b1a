/*
 * Adapts a value-change notification for DialogListFragment: each change casts the new value to
 * Boolean and passes it, with its value model, to onDialogStateChanged on the fragment given to
 * create.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;

final class DialogValueListener implements ValueChangedListener {

    private final DialogListFragment presenter;

    private DialogValueListener(DialogListFragment presenter) {
        this.presenter = presenter;
    }

    public static ValueChangedListener create(DialogListFragment presenter) {
        return new DialogValueListener(presenter);
    }

    private static ValueChangedListener newListener(DialogListFragment presenter) {
        return new DialogValueListener(presenter);
    }

    @Override
    public void onChanged(Object val, Value valueModel) {
        // A non-Boolean value throws ClassCastException here; null is forwarded as null.
        presenter.onDialogStateChanged((Boolean) val, valueModel);
    }
}
