/*
 * Binds a TabHomeFragment to its view tree. The constructor finds the refresh layout, recycler,
 * loading view, content layout and avatar in source and assigns them to the fragment's fields. It
 * also sends clicks on the avatar and synastry button to the fragment's onClick. unbind nulls
 * those fields and removes both listeners. It must follow construction and may run only once,
 * since a second call finds target null and throws.
 */
package com.belvono.starcity.ui.tab.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.MoonLoadingView;

public class TabHomeFragment_ViewBinding implements Unbinder {
    private TabHomeFragment target;

    /**
     * Held so unbind can clear their listeners. The avatar is both a field and a click source.
     */
    private View userAvatarView;
    private View synastryButton;

    @UiThread
    public TabHomeFragment_ViewBinding(final TabHomeFragment target, View source) {
        this.target = target;

        View view;
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTransitLoading = Utils.findRequiredViewAsType(source, R.id.transit_loading, "field 'mTransitLoading'", MoonLoadingView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", LinearLayout.class);
        // The avatar is first found as a plain View so the same object can get a listener. It is
        // then cast to SimpleDraweeView for the field, and castView fails if the view has another
        // type.
        view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar' and method 'onClick'");
        target.mUserAvatar = Utils.castView(view, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
        userAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The synastry button has no fragment field, so only this binding holds it.
        view = Utils.findRequiredView(source, R.id.btn_synastry, "method 'onClick'");
        synastryButton = view;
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
        TabHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.mRecyclerView = null;
        target.mTransitLoading = null;
        target.mContentLayout = null;
        target.mUserAvatar = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // listeners, which capture target.
        userAvatarView.setOnClickListener(null);
        userAvatarView = null;
        synastryButton.setOnClickListener(null);
        synastryButton = null;
    }
}
