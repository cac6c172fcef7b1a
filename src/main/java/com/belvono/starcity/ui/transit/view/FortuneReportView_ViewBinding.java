/*
 * Binds FortuneReportView's four fields by id and sends clicks on btn_share_report to its onClick.
 * unbind clears the fields and removes the click listener.
 */
package com.belvono.starcity.ui.transit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.FortuneView;

public class FortuneReportView_ViewBinding implements Unbinder {
    private FortuneReportView target;

    /**
     * Kept so unbind can remove the listener it set here.
     */
    private View shareButton;

    @UiThread
    public FortuneReportView_ViewBinding(FortuneReportView target) {
        this(target, target);
    }

    @UiThread
    public FortuneReportView_ViewBinding(FortuneReportView target, View source) {
        this.target = target;

        target.fortuneView = Utils.findRequiredViewAsType(source, R.id.fortune_view, "field 'fortuneView'", FortuneView.class);
        target.fortuneDesc = Utils.findRequiredViewAsType(source, R.id.fortune_desc, "field 'fortuneDesc'", TextView.class);
        target.fortuneHintLayout = Utils.findRequiredViewAsType(source, R.id.fortune_hint_layout, "field 'fortuneHintLayout'", LinearLayout.class);
        target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);

        // The message names the target method, so a missing button shows which binding failed.
        shareButton = Utils.findRequiredView(source, R.id.btn_share_report, "method 'onClick'");
        // DebouncingOnClickListener ignores extra clicks that arrive before the current one has
        // been handled, which helps limit repeated share captures.
        shareButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FortuneReportView target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fortuneView = null;
        target.fortuneDesc = null;
        target.fortuneHintLayout = null;
        target.shareText = null;

        // Removing the listener stops the anonymous class, which holds target, from keeping the
        // view alive.
        shareButton.setOnClickListener(null);
        shareButton = null;
    }
}
