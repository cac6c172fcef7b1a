/*
 * Ties a value-change listener to one specific view: when the observed value changes, it passes
 * that view, the value cast to Boolean and the value model to
 * DialogListFragment.onMenuStateChanged.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.view.View;

import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;

final class ViewValueListener implements ValueChangedListener {

    private final DialogListFragment presenter;
    /**
     * Fixed at creation, so each view that must react to the value needs its own listener
     * instance.
     */
    private final View view;

    private ViewValueListener(DialogListFragment presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    public static ValueChangedListener create(DialogListFragment presenter, View view) {
        return new ViewValueListener(presenter, view);
    }

    private static ValueChangedListener newListener(DialogListFragment presenter, View view) {
        return new ViewValueListener(presenter, view);
    }

    @Override
    public void onChanged(Object val, Value valueModel) {
        // A non-Boolean value throws ClassCastException; null is forwarded as null.
        presenter.onMenuStateChanged(view, (Boolean) val, valueModel);
    }
}
