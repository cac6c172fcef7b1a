/*
 * Connects a BlackListTipDialogFragment to its inflated view. The constructor looks up the cancel
 * button and passes its clicks to the fragment's onClick, and unbind removes that listener and
 * drops both references.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class BlackListTipDialogFragment_ViewBinding implements Unbinder {
    private BlackListTipDialogFragment target;

    private View cancelButton;

    @UiThread
    public BlackListTipDialogFragment_ViewBinding(final BlackListTipDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no btn_cancel, and the text names the bound
        // method in that error.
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
        // A second unbind call fails here, before it can touch the button that is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
