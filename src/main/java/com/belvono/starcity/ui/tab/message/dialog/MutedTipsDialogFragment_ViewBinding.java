/*
 * Links a MutedTipsDialogFragment to its view by passing cancel-button clicks to the fragment's
 * onClick. On unbind it removes that listener and drops both references.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MutedTipsDialogFragment_ViewBinding implements Unbinder {
    private MutedTipsDialogFragment target;

    private View cancelButton;

    @UiThread
    public MutedTipsDialogFragment_ViewBinding(final MutedTipsDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws here, before the button that is already null could be touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
