/*
 * Connects MoonLoadingView's fields to the views with the ids loading, loading_text and
 * loading_view inside a source view, and sends clicks on loading_view to onClick through a
 * DebouncingOnClickListener, which filters rapid repeat clicks. unbind undoes this once: it nulls
 * the fields, detaches the click listener and refuses a second call.
 */
package com.belvono.starcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MoonLoadingView_ViewBinding implements Unbinder {
    private MoonLoadingView target;

    private View loadingView;

    /**
     * Uses the view itself as the search root, which works because MoonLoadingView inflates its
     * layout into itself before binding.
     */
    @UiThread
    public MoonLoadingView_ViewBinding(MoonLoadingView target) {
        this(target, target);
    }

    @UiThread
    public MoonLoadingView_ViewBinding(final MoonLoadingView target, View source) {
        this.target = target;

        View view;
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ImageView.class);
        target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'mLoadingText'", TextView.class);
        // Each view must exist and have the expected type, or the Utils helpers throw with the
        // given field description.
        view = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView' and method 'onClick'");
        target.mLoadingView = Utils.castView(view, R.id.loading_view, "field 'mLoadingView'", LinearLayout.class);
        // Kept so unbind can remove the click listener.
        loadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoonLoadingView target = this.target;
        // target is nulled just below, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoading = null;
        target.mLoadingText = null;
        target.mLoadingView = null;

        loadingView.setOnClickListener(null);
        loadingView = null;
    }
}
