/*
 * Connects LiveBigGiftView's annotated fields to the views in its layout, and clears them again.
 * The one-argument constructor searches the target view itself. unbind nulls all seven fields and
 * drops the target, so a second call throws IllegalStateException.
 */
package com.belvono.starcity.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class LiveBigGiftView_ViewBinding implements Unbinder {
    private LiveBigGiftView target;

    @UiThread
    public LiveBigGiftView_ViewBinding(LiveBigGiftView target) {
        this(target, target);
    }

    @UiThread
    public LiveBigGiftView_ViewBinding(LiveBigGiftView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.giftImageView = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'giftImageView'", SimpleDraweeView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
        target.giftDonatorTextView = Utils.findRequiredViewAsType(source, R.id.gift_donator, "field 'giftDonatorTextView'", TextView.class);
        target.giftDoneeTextView = Utils.findRequiredViewAsType(source, R.id.gift_donee, "field 'giftDoneeTextView'", TextView.class);
        target.giftHitCountView = Utils.findRequiredViewAsType(source, R.id.gift_hit_count, "field 'giftHitCountView'", TextView.class);
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
        target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveBigGiftView target = this.target;
        // A null target means unbind already ran, so a repeat call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.giftImageView = null;
        target.background = null;
        target.giftDonatorTextView = null;
        target.giftDoneeTextView = null;
        target.giftHitCountView = null;
        target.userAvatar = null;
        target.userInfoLayout = null;
    }
}
