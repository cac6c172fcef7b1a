/*
 * Connects WaveReplyView's nine child fields to views looked up by id in a source view. The
 * avatar, add-friend button, friend label and image are each given a debouncing listener that
 * calls the same onClick, which tells them apart by view id. unbind drops the target, nulls all
 * nine fields and removes the four listeners, and a second call throws.
 */
package com.belvono.starcity.ui.tab.wave.view;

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
import com.belvono.starcity.ui.wave.view.LightWaveLayout;

public class WaveReplyView_ViewBinding implements Unbinder {
    private WaveReplyView target;

    /**
     * These four hold the clickable views so that unbind can remove the listeners set on them. The
     * plain fields need no such reference.
     */
    private View viewUserAvatar;
    private View viewAddFriend;
    private View viewIsFriend;
    private View viewReplyImage;

    @UiThread
    public WaveReplyView_ViewBinding(WaveReplyView target) {
        // The view serves as its own source, so every id is looked up among its own children.
        this(target, target);
    }

    @UiThread
    public WaveReplyView_ViewBinding(final WaveReplyView target, View source) {
        this.target = target;

        View view;
        // Clickable views are fetched as a plain View first because each one feeds both a field
        // and a listener. castView then checks the declared type, and the description names both
        // uses for the error message.
        view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
        target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
        viewUserAvatar = view;
        // Each listener debounces, collapsing rapid repeat clicks into one onClick call. All four
        // share that single method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The non-clickable views are fetched and type-checked in one call. A required view that
        // is missing from the layout fails here rather than later.
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userHoroscopeIcon = Utils.findRequiredViewAsType(source, R.id.user_horoscope_icon, "field 'userHoroscopeIcon'", ImageView.class);
        target.userHoroscope = Utils.findRequiredViewAsType(source, R.id.user_horoscope, "field 'userHoroscope'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_friend, "field 'addFriendView' and method 'onClick'");
        target.addFriendView = Utils.castView(view, R.id.btn_add_friend, "field 'addFriendView'", TextView.class);
        viewAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_is_friend, "field 'isFriendText' and method 'onClick'");
        target.isFriendText = Utils.castView(view, R.id.text_is_friend, "field 'isFriendText'", TextView.class);
        viewIsFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
        target.waveAudio = Utils.findRequiredViewAsType(source, R.id.wave_audio, "field 'waveAudio'", LightWaveLayout.class);
        view = Utils.findRequiredView(source, R.id.reply_image, "field 'replyImageView' and method 'onClick'");
        target.replyImageView = Utils.castView(view, R.id.reply_image, "field 'replyImageView'", SimpleDraweeView.class);
        viewReplyImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WaveReplyView target = this.target;
        // Because target is set to null just below, this check makes a second unbind throw instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvatar = null;
        target.userName = null;
        target.userHoroscopeIcon = null;
        target.userHoroscope = null;
        target.addFriendView = null;
        target.isFriendText = null;
        target.textContent = null;
        target.waveAudio = null;
        target.replyImageView = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold a reference to the target view.
        viewUserAvatar.setOnClickListener(null);
        viewUserAvatar = null;
        viewAddFriend.setOnClickListener(null);
        viewAddFriend = null;
        viewIsFriend.setOnClickListener(null);
        viewIsFriend = null;
        viewReplyImage.setOnClickListener(null);
        viewReplyImage = null;
    }
}
