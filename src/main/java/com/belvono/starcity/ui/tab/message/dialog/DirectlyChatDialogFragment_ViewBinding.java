/*
 * Wires a DirectlyChatDialogFragment to its inflated view. The constructor fills the fragment's
 * three TextView fields. It sends clicks on the gift button, the follow button and the touch
 * layout to the fragment's single onClick, which switches on the view id. unbind reverses each
 * step and may run only once.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class DirectlyChatDialogFragment_ViewBinding implements Unbinder {
    private DirectlyChatDialogFragment target;

    private View dcButton;
    private View followButton;
    private View touchLayout;

    @UiThread
    public DirectlyChatDialogFragment_ViewBinding(final DirectlyChatDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is not a TextView, so a
        // layout mismatch fails at bind time rather than at first use.
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.dcText = Utils.findRequiredViewAsType(source, R.id.text_dc, "field 'dcText'", TextView.class);
        target.followText = Utils.findRequiredViewAsType(source, R.id.text_follow, "field 'followText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_dc, "method 'onClick'");
        dcButton = view;
        // Each button gets a DebouncingOnClickListener, which filters rapid repeated clicks before
        // doClick forwards them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_follow, "method 'onClick'");
        followButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.touch_layout, "method 'onClick'");
        touchLayout = view;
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
        // The target is copied to a local before the field is cleared, so its view fields can
        // still be nulled below.
        DirectlyChatDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.desc = null;
        target.dcText = null;
        target.followText = null;

        // Removing the listeners stops the views from keeping a reference to the fragment after
        // unbinding.
        dcButton.setOnClickListener(null);
        dcButton = null;
        followButton.setOnClickListener(null);
        followButton = null;
        touchLayout.setOnClickListener(null);
        touchLayout = null;
    }
}
