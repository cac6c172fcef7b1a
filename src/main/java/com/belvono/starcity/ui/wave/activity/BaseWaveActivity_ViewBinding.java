/*
 * Binds the cancel and send buttons in BaseWaveActivity's view tree to the activity's onClick()
 * through debouncing click listeners. unbind() detaches those listeners and may be called only
 * once.
 */
package com.belvono.starcity.ui.wave.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class BaseWaveActivity_ViewBinding implements Unbinder {
    private BaseWaveActivity target;

    private View btnCancelView;
    private View btnSendView;

    @UiThread
    public BaseWaveActivity_ViewBinding(BaseWaveActivity target) {
        // With no source view given, the lookup starts from the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWaveActivity_ViewBinding(final BaseWaveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the string is used only
        // in that error message.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind() already ran, so a second call fails rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
    }
}
