/*
 * Connects a MatchStardustDialogFragment to its views. The constructor finds the consume text view
 * and two clickable views in source, stores them, and sends both clicks to the fragment's single
 * onClick. unbind undoes this. It must come after construction and can run only once, because a
 * second call throws.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MatchStardustDialogFragment_ViewBinding implements Unbinder {
    private MatchStardustDialogFragment target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View closeButton;
    private View confirmButton;

    @UiThread
    public MatchStardustDialogFragment_ViewBinding(final MatchStardustDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mConsumeText = Utils.findRequiredViewAsType(source, R.id.text_consume, "field 'mConsumeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_button, "method 'onClick'");
        closeButton = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        confirmButton = view;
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
        MatchStardustDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here makes any later unbind fail at the null check above.
        this.target = null;

        target.mConsumeText = null;

        closeButton.setOnClickListener(null);
        closeButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
