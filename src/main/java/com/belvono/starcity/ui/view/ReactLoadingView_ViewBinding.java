/*
 * Connects ReactLoadingView's fields to the views with the ids loading and loading_view inside a
 * source view, and sends clicks on loading_view to onViewClicked through a
 * DebouncingOnClickListener. unbind undoes this once by nulling the fields and the click listener,
 * and throws if called again.
 */
package com.belvono.starcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ReactLoadingView_ViewBinding implements Unbinder {
    private ReactLoadingView target;

    private View loadingView;

    /**
     * The view is its own search root because ReactLoadingView inflates its layout into itself
     * before binding.
     */
    @UiThread
    public ReactLoadingView_ViewBinding(ReactLoadingView target) {
        this(target, target);
    }

    @UiThread
    public ReactLoadingView_ViewBinding(final ReactLoadingView target, View source) {
        this.target = target;

        View view;
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", ImageView.class);
        // A missing view or wrong type makes these helpers throw with the given description.
        view = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView' and method 'onViewClicked'");
        target.mLoadingView = Utils.castView(view, R.id.loading_view, "field 'mLoadingView'", LinearLayout.class);
        // Kept only so unbind can detach the click listener.
        loadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReactLoadingView target = this.target;
        // The second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoading = null;
        target.mLoadingView = null;

        loadingView.setOnClickListener(null);
        loadingView = null;
    }
}
