/*
 * Shows one received gift row: donor name, gift name, cover image and hit count, looked up through
 * GiftCache and the IM user context. Each bind posts a spring scale pulse on the count and stamps
 * a show time, which isExpired checks against a three-second window. A donation key and a scroll
 * counter let the caller match repeat gifts to this row and limit how many scrolls the row takes
 * part in.
 */
package com.belvono.starcity.im.gift.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.Image;

import im.actor.core.viewmodel.UserGift;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;

import java.util.Locale;

public class GIftShowItemView extends FrameLayout {

    private Spring spring;
    private int donationKey;
    private long lastShowTime;

    @BindView(R.id.gift_donator_name)
    TextView giftDonatorName;

    @BindView(R.id.gift_name)
    TextView giftName;

    @BindView(R.id.gift_image)
    SimpleDraweeView giftImage;

    @BindView(R.id.gift_hit_count)
    TextView giftHitCount;
    private int scrollTimes;

    public GIftShowItemView(@NonNull Context context) {
        this(context, null);
    }

    public GIftShowItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GIftShowItemView(@NonNull Context context, @Nullable AttributeSet attrs, @android.support.annotation.AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_gift_show_item_layout, this);
        ButterKnife.bind(this);
    }

    public void bindGift(UserGift gift) {
        // Placeholder texts are set first so that a reused row bound with null or an unknown gift
        // does not keep the previous donor and gift name; the image and count are not reset on
        // null.
        giftName.setText("送 新礼物");
        giftDonatorName.setText("");
        if (gift == null) {
            //no-action
            return;
        }

        // The pulse is posted, so it starts after the current layout pass. lastShowTime is
        // refreshed on every bind, so repeated hits keep the row from expiring.
        scheduleAnimation(giftHitCount);
        lastShowTime = System.currentTimeMillis();
        // Locale.CHINA fixes the number formatting, for example 12 hits shows as "x 12".
        giftHitCount.setText(String.format(Locale.CHINA, "x %d", gift.getHits()));
        GiftInfo giftInfo = GiftCache.getInstance().getGiftById(gift.getGiftId());
        if (giftInfo != null) {
            Image coverImg = giftInfo.getCoverImg();
            // The image is replaced only when a URL exists; otherwise any earlier cover stays.
            if (coverImg != null && !TextUtils.isEmpty(coverImg.URL)) {
                giftImage.setImageURI(Uri.parse(coverImg.URL));
            }
            String name = giftInfo.getName();
            if (name != null) {
                giftName.setText(String.format(Locale.CHINA, "送 %s", name));
            }

        }
        IMUserInfo user = IMUserUpdateContext.getInstance().get(gift.getDonator());
        if (user != null && user.name != null) {
            giftDonatorName.setText(user.name);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            // The spring is released on detach, and errors are only printed so that super is still
            // reached.
            if (spring != null) {
                spring.destroy();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onDetachedFromWindow();
    }

    public boolean isExpired() {
        // A row is expired once 3000 ms have passed since the last bind; a row never bound has
        // lastShowTime 0 and is therefore always expired.
        return System.currentTimeMillis() - lastShowTime >= 3 * 1000;
    }

    public int getDonationKey() {
        return donationKey;
    }

    public void setDonationKey(int donationKey) {
        this.donationKey = donationKey;
    }

    public void setScrollTimes(int scrollTimes) {
        this.scrollTimes = scrollTimes;
    }

    public boolean tryConsumeScroll() {
        // Allows two scrolls: starting from 0 it returns true, true, then false until
        // setScrollTimes resets the counter.
        boolean allowed = scrollTimes < 2;
        if (allowed) {
            scrollTimes++;
        }
        return allowed;
    }

    public void scheduleAnimation(final View view) {
        view.post(ScaleAnimationRunnable.create(this, view));
    }

    @SuppressWarnings("WeakerAccess")
    final void playScaleAnimation(final View view) {
        try {
            if (spring != null) {
                spring.destroy();
            }
            // Any running spring is destroyed first so that two springs never write the scale of
            // the same view.
            spring = SpringSystem.create().createSpring();
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringUpdate(Spring updatedSpring) {
                    // Maps the spring value 0..1 to a scale of 1.0..0.5, so at 0.5 the view is at
                    // 0.75, ending at half size once the spring settles at 1.
                    final float mappedValue = 1.0f - (float) updatedSpring.getCurrentValue() * 0.5f;
                    view.setScaleX(mappedValue);
                    view.setScaleY(mappedValue);
                }
            });
            spring.setEndValue(1.0D);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
