/*
 * Binds SuggestUserView's annotated fields to the views in its layout and wires the like button's
 * click to SuggestUserView.onClick; unbind reverses both.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class SuggestUserView_ViewBinding implements Unbinder {
    private SuggestUserView target;

    private View likeButtonView;

    @UiThread
    public SuggestUserView_ViewBinding(SuggestUserView target) {
        // Uses the target itself as the view source, matching ButterKnife.bind(this) in the view's
        // constructor.
        this(target, target);
    }

    @UiThread
    public SuggestUserView_ViewBinding(final SuggestUserView target, View source) {
        this.target = target;

        View view;
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        // A required lookup throws if the id is missing from the layout, and its message names the
        // field and method being bound.
        view = Utils.findRequiredView(source, R.id.btn_like, "field 'userLikeButton' and method 'onClick'");
        target.userLikeButton = Utils.castView(view, R.id.btn_like, "field 'userLikeButton'", ImageView.class);
        likeButtonView = view;
        // The debouncing listener drops rapid repeated clicks before forwarding to onClick.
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
        SuggestUserView target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvatar = null;
        target.userName = null;
        target.userLikeButton = null;

        likeButtonView.setOnClickListener(null);
        likeButtonView = null;
    }
}
