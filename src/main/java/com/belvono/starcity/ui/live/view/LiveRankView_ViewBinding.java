/*
 * Connects LiveRankView's annotated fields to the views in its layout, and clears them again. The
 * one-argument constructor searches the target view itself. unbind nulls all six fields and drops
 * the target, so calling it twice throws IllegalStateException.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveRankView_ViewBinding implements Unbinder {
    private LiveRankView target;

    @UiThread
    public LiveRankView_ViewBinding(LiveRankView target) {
        this(target, target);
    }

    @UiThread
    public LiveRankView_ViewBinding(LiveRankView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here; the quoted text names the field in
        // that error.
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
        target.rankBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.rank_background, "field 'rankBackgroundImageView'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userContribution = Utils.findRequiredViewAsType(source, R.id.user_contribution, "field 'userContribution'", TextView.class);
        target.userHoroscope = Utils.findRequiredViewAsType(source, R.id.user_horoscope, "field 'userHoroscope'", TextView.class);
        target.userRank = Utils.findRequiredViewAsType(source, R.id.user_rank, "field 'userRank'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRankView target = this.target;
        // A null target means the bindings were already cleared, so the second call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvatar = null;
        target.rankBackgroundImageView = null;
        target.userName = null;
        target.userContribution = null;
        target.userHoroscope = null;
        target.userRank = null;
    }
}
