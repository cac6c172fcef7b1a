/*
 * Plays a full gift effect for a batch of LiveGift items. startGifts keeps the list and calls
 * onItem for its first item, which fills in the donor, the donee line and the gift image, then
 * scales the gift in. When that animation ends, showNextHit walks the list from currentIndex and
 * shows each item's hit count with a spring pulse. Once no item with hits remains, animateToHost
 * shrinks the whole view toward the donee's audience view, if one was found, and finishAndNotify
 * hides the view and posts a NotifyEvent on the default EventBus. liveView must be set for host
 * detection, donee lookup and the receive-gift callback.
 */
package com.belvono.starcity.ui.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.NotifyEvent;
import com.belvono.starcity.ui.live.contract.ItemListCallback;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.ImageUrls;

import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.sdk.util.Screen;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 大礼物效果
 */

public class LiveBigGiftView extends LinearLayout implements ItemListCallback<LiveGift> {
    @BindView(R.id.gift_image)
    SimpleDraweeView giftImageView;
    @BindView(R.id.background)
    SimpleDraweeView background;

    @BindView(R.id.gift_donator)
    TextView giftDonatorTextView;
    @BindView(R.id.gift_donee)
    TextView giftDoneeTextView;

    @BindView(R.id.gift_hit_count)
    TextView giftHitCountView;

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_info_layout)
    LinearLayout userInfoLayout;

    /**
     * Singleton cache that onItem uses to resolve a gift id to its name and image.
     */
    private GiftCache giftInfoStore;

    /**
     * Spring behind the hit-count pulse now on screen; showNextHit destroys it and makes a new one
     * for every hit.
     */
    private Spring hitSpring;

    /**
     * The batch being played, kept as the caller's own list; currentIndex is the item whose hit
     * count showNextHit shows next.
     */
    List<LiveGift> gifts;
    int currentIndex;

    /**
     * Audience view of the current donee, looked up in onItem; animateToHost flies toward it and
     * clears it when the flight ends.
     */
    private UserLiveItemView doneeItemView;
    /**
     * True from onItem until the hit sequence ends or the view finishes; read through isPlaying.
     */
    private boolean playing;

    private LiveRoomContract.LiveRoomView liveView;

    public LiveBigGiftView(@NonNull Context context) {
        this(context, null);
    }

    public LiveBigGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveBigGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        giftInfoStore = GiftCache.getInstance();

        // Inflation must come before ButterKnife.bind, because binding looks the ids up among the
        // inflated children.
        inflate(context, R.layout.view_live_gift_big, this);

        ButterKnife.bind(this);
    }

    @Override
    public void onItem(LiveGift item) {
        String giftName = null;
        String giftImage = null;

        // A gift missing from the cache, or one with no image URL, falls back to a fixed
        // placeholder name and a fixed default image below.
        GiftInfo giftInfo = giftInfoStore.getGiftById(item.getGiftId());
        if (giftInfo != null) {
            giftName = giftInfo.getName();

            Image imageModel = giftInfo.getGiftImg();
            if (imageModel != null && !TextUtils.isEmpty(imageModel.URL)) {
                giftImage = imageModel.URL;
            }
        }

        if (giftName == null) {
            giftName = "神秘礼物";
        }

        if (giftImage == null) {
            giftImage = "https://images.example/default_gift.png";
        }

        playing = true;

        giftHitCountView.setVisibility(INVISIBLE);

        // The image is requested as a 120dp square thumbnail; an empty URL becomes a null Uri,
        // which clears the image left by the previous gift.
        String giftUrl = ImageUrls.getThumbnailUrl(giftImage, Screen.dp(120), Screen.dp(120));
        Uri giftUri = !TextUtils.isEmpty(giftUrl) ? Uri.parse(giftUrl) : null;
        giftImageView.setImageURI(giftUri);

        // With no donator these stay 0, an empty name and no avatar, so the avatar view is cleared
        // below.
        int donatorId = 0;
        String donatorName = "";
        String donatorAvatar = null;

        Audience donator = item.getDonator();
        if (donator != null) {
            donatorId = donator.getId();
            donatorName = donator.getName();
            if (donatorName == null) {
                donatorName = "";
            }

            donatorAvatar = donator.getAvatarURL();
        }

        giftDonatorTextView.setText(donatorName);
        Uri donatorUri = null;
        if (donator != null
                && !TextUtils.isEmpty(donatorAvatar)) {
            // The donor avatar is asked for at 36dp; if the thumbnail URL comes back empty,
            // donatorUri stays null.
            donatorAvatar = ImageUrls.getThumbnailUrl(donatorAvatar, Screen.dp(36), Screen.dp(36));
            if (!TextUtils.isEmpty(donatorAvatar)) {
                donatorUri = Uri.parse(donatorAvatar);
            }
        }
        userAvatar.setImageURI(donatorUri);

        // start marks where the donee name begins in the builder, so only the name gets coloured.
        // Example: "送给 " is 3 chars, so start = 3 and the span runs from 3 to the end. It stays 0
        // in the host case and with no donee, which is why the check below skips the span then.
        int start = 0;
        SpannableStringBuilder builder = new SpannableStringBuilder();

        Audience donee = item.getDonee();

        // 送的人名 和送的礼物
        if (donee != null) {
            int doneeId = donee.getId();

            // 是不是送给主播
            boolean isSendHost = false;
            // 是不是送给自己的
            boolean isSendOffline = false;
            // 是不是自己送的
            boolean isSelfSend = false;
            boolean hitMiddle = false;

            // 是不是送给主播
            if (liveView != null) {
                // Without liveView, isSendHost stays false and doneeItemView keeps its earlier
                // value.
                isSendHost = liveView.getLiveHostId() == donee.getId();
                doneeItemView = liveView.findAudienceView(doneeId);
            }

            // 送的谁
            if (isSendHost) {
                // A gift to the host shows the gift name and leaves the donee name out, so no span
                // is added.
                builder.append("送了").append(giftName);
            } else {
                builder.append("送给 ");
                start = builder.length();
                builder.append(donee.getName());
            }

            // With no logged-in user, isSelfSend and isSendOffline both stay false, so no receive
            // callback fires.
            User currentUser = UserCache.getInstance().getUser();
            if (currentUser != null) {
                isSelfSend = currentUser.Id == donatorId;
                isSendOffline = currentUser.Id == doneeId;
            }

            // 只有一次连击、不是送给主播、不是自己送的而且是送给自己的礼物才通知
            hitMiddle = item.getHits() <= 1 && !isSendHost && !isSelfSend && isSendOffline;

            // Example: a gift with 1 hit from another user to the current user, who is not the
            // host, triggers onReceiveGift; the same gift with 3 hits does not.
            if (hitMiddle && liveView != null) {
                liveView.onReceiveGift();
            }
        }

        if (start > 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#8109DB")),
                    start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        giftDoneeTextView.setText(builder);

        // 显示动画
        setVisibility(VISIBLE);

        loadBackground();

        // The view is reused for every batch, so scale, alpha and offset are reset first; the info
        // row starts one measured width to the left of its place.
        giftImageView.setScaleY(0);
        giftImageView.setScaleX(0);
        userInfoLayout.setAlpha(0.0f);
        userInfoLayout.setTranslationX(-userInfoLayout.getMeasuredWidth());

        // The gift image grows after an 800 ms delay over 200 ms, so hits begin about one second
        // after onItem; its end listener drives the rest of the sequence.
        giftImageView.animate()
                .scaleY(1.0f)
                .scaleX(1.0f)
                .setDuration(200)
                .setStartDelay(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AppLogger.logVerbose("LiveAnimManager", "big gift main end!");
                        showNextHit();
                    }
                })
                .start();

        // The donor row fades and slides in 300 ms before the gift image starts growing.
        userInfoLayout.animate()
                .alpha(1.0f)
                .translationX(0.f)
                .setDuration(200)
                .setStartDelay(500)
                .start();
    }

    // 显示礼物动画之后的数字
    final void showNextHit() {
        // 是否有下一条连击
        boolean hasNextItem = false;

        // Shows the hit count of gifts[currentIndex]; a missing list, an index past the end, a
        // null item or hits of 0 or less all end the sequence, even if later items have hits.
        if (gifts != null && gifts.size() > currentIndex) {
            LiveGift item = gifts.get(currentIndex);
            if (item != null) {
                int hits = item.getHits();
                if (hits > 0) {
                    hasNextItem = true;

                    try {
                        // The index moves forward before the spring starts, so the listener's size
                        // check below sees whether another item follows.
                        currentIndex++;

                        giftHitCountView.setVisibility(VISIBLE);
                        // Example: hits 3 is shown as "×3"; a fixed locale keeps the digit format
                        // the same on every device.
                        giftHitCountView.setText(String.format(Locale.CHINA, "×%d", hits));

                        // The old spring is destroyed so its listener stops scaling the view and
                        // posting more hits.
                        if (hitSpring != null) {
                            hitSpring.destroy();
                        }
                        hitSpring = SpringSystem.create().createSpring();
                        hitSpring.addListener(new SimpleSpringListener() {
                            @Override
                            public void onSpringUpdate(Spring spring) {
                                // You can observe the updates in the spring
                                // state by asking its current value in onSpringUpdate.
                                float value = (float) spring.getCurrentValue();
                                // The spring runs from 0 to 1, so the count shrinks from full size
                                // to half; a value of 0.4 gives scale 0.8.
                                float scale = 1f - (value * 0.5f);
                                giftHitCountView.setScaleX(scale);
                                giftHitCountView.setScaleY(scale);

                                // Example: with 3 items, after item index 2 is shown currentIndex
                                // is 3, the size check fails, and the last count stays 1000 ms
                                // instead of 200 ms.
                                if (value == spring.getEndValue()) {
                                    long delay = gifts.size() > currentIndex ? 200 : 1000;

                                    postDelayed(this::nextHit, delay);
                                }
                            }

                            void nextHit() {
                                showNextHit();
                            }
                        });
                        // The spring starts at 0, so setting the end value to 1 starts the pulse.
                        hitSpring.setEndValue(1);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }

        // playing is cleared before the fly-out, so isPlaying reports false while the view is
        // still moving toward the donee.
        if (!hasNextItem) {
            playing = false;

            animateToHost();
        }
    }

    private void animateToHost() {
        // With no donee view to fly to, the view is hidden and the event is posted at once.
        if (doneeItemView == null) {
            finishAndNotify();

            return;
        }

        // 动画到用户左上角之后消失
        doneeItemView.startGiftAnimation();

        // 起始坐标
        int[] fromLocation = new int[2];
        this.giftImageView.getLocationOnScreen(fromLocation);

        // 目标坐标
        int[] targetLocation = new int[2];
        this.doneeItemView.getLocationOnScreen(targetLocation);

        int fromX = fromLocation[0];
        int fromY = fromLocation[1];
        // A gift image at or beyond the left or top screen edge, including the 0,0 of a view not
        // on screen, skips the flight.
        if (fromX <= 0 || fromY <= 0) {
            finishAndNotify();

            return;
        }

        int targetX = targetLocation[0];
        int targetY = targetLocation[1];

        // The current translation is saved so the view can return to its place after the flight,
        // since it plays the next batch from there.
        final float oldTranX = getTranslationX();
        final float oldTranY = getTranslationY();

        // The view moves by the screen distance between the gift image and the donee view.
        // Example: from (300, 600) to (40, 200) it shifts by (-260, -400) while shrinking to 0.2
        // scale and fading to 0.1 alpha over 300 ms.
        this.animate()
                .alpha(0.1f)
                .scaleX(0.2f)
                .scaleY(0.2f)
                .setDuration(300)
                .translationXBy(targetX - fromX)
                .translationYBy(targetY - fromY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Alpha, scale and translation are restored while the view is still
                        // visible, just before finishAndNotify hides it.
                        doneeItemView = null;
                        setAlpha(1.0f);
                        setScaleX(1.0f);
                        setScaleY(1.0f);
                        setTranslationX(oldTranX);
                        setTranslationY(oldTranY);

                        finishAndNotify();
                    }
                })
                .start();
    }

    /**
     * Ends every path: clears playing, hides the view and posts one NotifyEvent on the default
     * bus.
     */
    private void finishAndNotify() {
        playing = false;
        setVisibility(INVISIBLE);
        EventBus.getDefault().post(new NotifyEvent());
    }


    /**
     * Lets callers hand in gifts from any thread; startGifts and every view change then run from
     * the view's message queue.
     */
    @Override
    public void onItems(List<LiveGift> items) {
        // 放在MainThread上面执行
        post(() -> startGifts(items));
    }

    /**
     * A null or empty list changes nothing. Otherwise the index is reset and the first item plays;
     * a null first item stores the list but plays nothing.
     */
    final void startGifts(List items) {
        if (items != null && !items.isEmpty()) {
            currentIndex = 0;
            gifts = items;
            LiveGift item = gifts.get(currentIndex);
            if (item != null) {
                onItem(item);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    private void loadBackground() {
        // The animated background comes from a bundled webp in the app assets and is reloaded for
        // every gift.
        Uri backgroundUri = Uri.parse("asset:///live_gift_big.webp");
        ImageUrls.setAnimatedImage(background, backgroundUri, null);
    }

    /**
     * Must be set before gifts arrive for host detection, donee lookup and the receive-gift
     * callback to work.
     */
    public void setLiveView(LiveRoomContract.LiveRoomView view) {
        this.liveView = view;
    }
}
