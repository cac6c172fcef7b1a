/*
 * Frame layout that shows one joined-mic participant: an avatar loaded through Fresco, a gender
 * badge, a rank crown, a ripple for voice activity and a one-shot gift animation. bindAudience
 * sets the avatar, badge and ripple, and showCrown maps ranks 0 to 2 to a crown. refresh starts
 * the ripple and schedules stopRipple 2000 ms later. startGiftAnimation sets the giftPlaying flag
 * before posting, and showGiftAnimation clears it only when the animation ends, so calls made
 * during playback are dropped. customIndex is only stored and returned here.
 */
package com.belvono.starcity.ui.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.util.ImageUrls;

import im.actor.core.viewmodel.live.Audience;
import im.actor.sdk.util.Screen;

/**
 * 连麦播放视图
 */

public class UserLiveItemView extends FrameLayout {

    private SimpleDraweeView avatarView;
    private ImageView logoView;
    private ImageView crownView;
    private SimpleDraweeView giftView;
    private RippleBackground rippleView;

    private boolean giftPlaying;

    private int customIndex; // 自定义 index，区分各自的

    public UserLiveItemView(@NonNull Context context) {
        this(context, null);
    }

    public UserLiveItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLiveItemView(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The child views below must be looked up after view_live_user is inflated into this
        // layout; before that, findViewById has nothing to find.
        inflate(context, R.layout.view_live_user, this);

        logoView = (ImageView) findViewById(R.id.user_logo);
        crownView = (ImageView) findViewById(R.id.crown_image);
        avatarView = (SimpleDraweeView) findViewById(R.id.user_avatar);
        giftView = (SimpleDraweeView) findViewById(R.id.receive_gift_view);
        rippleView = (RippleBackground) findViewById(R.id.ripple_background);
    }

    /**
     * 绑定显示逻辑
     *
     * @param hasLogo 连麦上面是否需要显示 logo
     */
    public void bindAudience(Audience audience, boolean hasLogo) {
        // The uri stays null when audience is null or no thumbnail URL is derived, and the
        // controller is then built with no image to load.
        Uri uri = null;
        int placeholderResId = 0;
        if (audience != null) {
            String url = audience.getAvatarURL();
            if (!TextUtils.isEmpty(url)) {
                // Requests a 40 dp by 40 dp thumbnail, with both sizes converted to pixels by
                // Screen.dp.
                String thumb = ImageUrls.getThumbnailUrl(url, Screen.dp(40.0F), Screen.dp(40.0F));
                if (!TextUtils.isEmpty(thumb)) {
                    uri = Uri.parse(thumb);
                }
            }
            // Gender 1 picks the men icon; any other value, including 0, picks the women icon.
            placeholderResId = audience.getGender() == 1 ?
                    R.drawable.icon_live_voice_men : R.drawable.icon_live_voice_women;
        }

        // Passing the current controller as the old one lets Fresco reuse it on rebind.
        // Retain-on-failure keeps the previous image if the new load fails.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setRetainImageOnFailure(true)
                .setOldController(avatarView.getController())
                .build();

        avatarView.setController(controller);

        // With a null audience the id stays 0, so the logo keeps whatever image it already had.
        if (placeholderResId != 0) {
            logoView.setImageResource(placeholderResId);
        }

        // Without a logo the ripple starts here; nothing in this method stops it.
        if (hasLogo) {
            logoView.setVisibility(View.VISIBLE);
        } else {
            rippleView.startRippleAnimation();
            logoView.setVisibility(View.GONE);
        }
    }

    public void startGiftAnimation() {
        // The flag is set before posting, so a second call before the animation ends posts no
        // second task.
        if (!giftPlaying) {
            giftPlaying = true;
            post(UserLiveItemPlayGift.create(this));
        }
    }

    final void showGiftAnimation() {
        giftView.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("asset:///live_receive_gift.webp");
        ImageUrls.setAnimatedImage(giftView, uri, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the only place the flag is cleared. Until this end callback runs,
                // startGiftAnimation ignores every call.
                giftView.setVisibility(View.GONE);
                giftPlaying = false;
            }
        });
    }

    /**
     * Shows a short ripple: the user was heard speaking just now.
     */
    public void refresh() {
        if (rippleView != null) {
            rippleView.startRippleAnimation();
            // Removing the pending stop first means repeated calls extend the ripple: a call at 0
            // ms and another at 1500 ms stop it at 3500 ms rather than 2000 ms.
            removeCallbacks(rippleStopTask);
            postDelayed(rippleStopTask, 2000);
        }
    }

    /**
     * Kept in one field so that removeCallbacks matches the same instance that postDelayed queued.
     */
    private final Runnable rippleStopTask = this::stopRipple;

    public void stopRipple() {
        if (rippleView != null) {
            rippleView.stopRippleAnimation();
        }
    }

    public void hideCrown() {
        crownView.setVisibility(View.GONE);
    }

    public void showCrown(int level) {
        int resId = 0;

        // Levels 0, 1 and 2 map to the first, second and third crowns; any other level, such as 3
        // or -1, leaves resId at 0 and hides the crown.
        if (level == 0) {
            resId = R.drawable.icon_live_crown_first;
        } else if (level == 1) {
            resId = R.drawable.icon_live_crown_second;
        } else if (level == 2) {
            resId = R.drawable.icon_live_crown_third;
        }

        if (resId != 0) {
            crownView.setImageResource(resId);
            crownView.setVisibility(View.VISIBLE);
        } else {
            hideCrown();
        }
    }

    public int getCustomIndex() {
        return customIndex;
    }

    public void setCustomIndex(int customIndex) {
        this.customIndex = customIndex;
    }
}
