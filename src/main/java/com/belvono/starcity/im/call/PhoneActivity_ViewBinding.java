/*
 * Binds PhoneActivity's view fields by id to views in a source hierarchy and clears them again on
 * unbind. Each lookup goes through findRequiredViewAsType, which fails with an exception when a
 * view is missing or has another type, so the layout must contain every id listed. The
 * one-argument constructor searches the window's decor view. unbind releases the target, nulls
 * each field and may be called only once.
 */
package com.belvono.starcity.im.call;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.im.gift.view.GiftControlView;
import com.belvono.starcity.im.gift.view.GiftShowView;

public class PhoneActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it is nulled first in unbind so that a second call
     * is detected.
     */
    private PhoneActivity target;

    @UiThread
    public PhoneActivity_ViewBinding(PhoneActivity target) {
        // The decor view holds the layout set by setContentView, so this must run after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneActivity_ViewBinding(PhoneActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the error raised when this view cannot be found or
        // has the wrong type.
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.rootContainer, "field 'mRootContainer'", FrameLayout.class);
        target.textState = Utils.findRequiredViewAsType(source, R.id.text_state, "field 'textState'", TextView.class);
        target.hangupButton = Utils.findRequiredViewAsType(source, R.id.btn_hangup, "field 'hangupButton'", TextView.class);
        target.spaceCenter = Utils.findRequiredViewAsType(source, R.id.space_center, "field 'spaceCenter'", Space.class);
        target.answerButton = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'answerButton'", TextView.class);
        target.callTimer = Utils.findRequiredViewAsType(source, R.id.ct_call_timer, "field 'callTimer'", Chronometer.class);
        target.rippleImageView = Utils.findRequiredViewAsType(source, R.id.animate_ripple, "field 'rippleImageView'", ImageView.class);
        target.callName = Utils.findRequiredViewAsType(source, R.id.call_name, "field 'callName'", TextView.class);
        target.callAvatar = Utils.findRequiredViewAsType(source, R.id.call_avatar, "field 'callAvatar'", SimpleDraweeView.class);
        target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.media_layout, "field 'mediaLayout'", LinearLayout.class);
        target.mShrinkButton = Utils.findRequiredViewAsType(source, R.id.btn_shrink, "field 'mShrinkButton'", ImageView.class);
        target.mMuteButton = Utils.findRequiredViewAsType(source, R.id.btn_mute, "field 'mMuteButton'", TextView.class);
        target.mHandOffButton = Utils.findRequiredViewAsType(source, R.id.btn_hand_off, "field 'mHandOffButton'", TextView.class);
        target.mGiftControlView = Utils.findRequiredViewAsType(source, R.id.gift_control_view, "field 'mGiftControlView'", GiftControlView.class);
        target.mGiftShowView = Utils.findRequiredViewAsType(source, R.id.gift_show_layout, "field 'mGiftShowView'", GiftShowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneActivity target = this.target;
        if (target == null) {
            // A second unbind on the same binding throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, which is why PhoneActivity null-checks
        // views such as rippleImageView and callTimer.
        target.mRootContainer = null;
        target.textState = null;
        target.hangupButton = null;
        target.spaceCenter = null;
        target.answerButton = null;
        target.callTimer = null;
        target.rippleImageView = null;
        target.callName = null;
        target.callAvatar = null;
        target.mediaLayout = null;
        target.mShrinkButton = null;
        target.mMuteButton = null;
        target.mHandOffButton = null;
        target.mGiftControlView = null;
        target.mGiftShowView = null;
    }
}
