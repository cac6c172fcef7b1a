/*
 * Plays the small gift banner for a live room: it fills in the gift image, sender, receiver and
 * hit count from a LiveGift. It then animates them in, shows hit counts, and shrinks the whole
 * view toward the receiver's audience item before hiding itself. onItems posts startGifts to the
 * view's message queue. startGifts stores the list, resets giftIndex to 0 and passes only the
 * first entry to onItem. When the gift image finishes scaling in, playNextHit runs; it steps
 * giftIndex through the list, showing each entry's hit count with a spring. When an entry has no
 * hits, or the list runs out, it clears playing and hands over to flyToTarget. finishAnimation
 * hides the view and calls onShowFinish on a LiveGiftControlView parent.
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
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.live.contract.ItemListCallback;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.ImageUrls;

import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.sdk.util.Screen;

import java.util.List;
import java.util.Locale;

public class LiveSmallGiftView extends FrameLayout implements ItemListCallback<LiveGift> {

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
     * Singleton cache that onItem uses to turn a gift id into a name and image.
     */
    private GiftCache giftManager;
    /**
     * Optional room view. While it is null, onItem skips host detection, the target lookup and the
     * receive notification.
     */
    private LiveRoomContract.LiveRoomView liveView;

    /**
     * The list from the latest startGifts call. giftIndex is the entry whose hit count playNextHit
     * shows next; startGifts resets it to 0 and only playNextHit advances it.
     */
    List<LiveGift> gifts;
    int giftIndex;

    /**
     * Spring behind the hit-count animation. playNextHit destroys the previous one before creating
     * the next, so this view drives at most one at a time.
     */
    private Spring hitSpring;

    /**
     * Set in onItem and cleared by playNextHit's final branch and by finishAnimation; exposed
     * through isPlaying.
     */
    private boolean playing;

    /**
     * Audience item the gift flies to. onItem looks it up by donee id, and it is cleared when the
     * flight animation ends.
     */
    private UserLiveItemView targetItemView;

    public LiveSmallGiftView(@NonNull Context context) {
        this(context, null);
    }

    public LiveSmallGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSmallGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        giftManager = GiftCache.getInstance();

        // Children are inflated into this FrameLayout first so that ButterKnife.bind can resolve
        // the @BindView fields against them.
        inflate(context, R.layout.view_live_gift_small, this);
        ButterKnife.bind(this);
    }

    /**
     * Resets every child for one gift and starts the entry animation; the end of that animation
     * leads into playNextHit.
     */
    @Override
    public void onItem(LiveGift item) {
        // Load gift
        int giftId = item.getGiftId();
        GiftInfo info = giftManager.getGiftById(giftId);
        String giftName = null;
        String giftImgUrl = null;

        if (info != null) {
            giftName = info.getName();
            Image img = info.getGiftImg();
            if (img != null && !TextUtils.isEmpty(img.URL)) {
                giftImgUrl = img.URL;
            }
        }

        // Fallback name, used when the cache has no entry for the id or the entry has no name.
        if (giftName == null) {
            giftName = "神秘礼物";
        }
        // Fallback image, used when there is no info, no image or an empty URL, so giftImgUrl is
        // never null below.
        if (giftImgUrl == null) {
            giftImgUrl = "https://cdn.example/8155c5a3d744e3a88ebcb0b1ecf688c8.png";
        }

        // Setup playing
        playing = true;

        //      Setup hit count
        giftHitCountView.setVisibility(INVISIBLE);
        // Requests an 80dp square thumbnail. An empty result becomes a null Uri, which clears the
        // image.
        String giftImgUrlThumb = ImageUrls.getThumbnailUrl(giftImgUrl, Screen.dp(80), Screen.dp(80));
        Uri giftUri = !TextUtils.isEmpty(giftImgUrlThumb) ? Uri.parse(giftImgUrlThumb) : null;
        giftImageView.setImageURI(giftUri);

        // Show user info
        Audience donatorAudience = item.getDonator();
        // Without a donator the id stays 0 and the name stays empty; the 0 then feeds the isMyGift
        // comparison below.
        int donatorId = 0;
        String donator = "";
        if (donatorAudience != null) {
            donatorId = donatorAudience.getId();
            donator = donatorAudience.getName();
            if (donator == null) {
                donator = "";
            }
        }
        giftDonatorTextView.setText(donator);

        // Setup donator avatar
        Uri avatarUri = null;
        // The avatar is set to a null Uri when there is no donator or the URL is empty, so the
        // previous sender's image is cleared.
        if (donatorAudience != null) {
            String avatarUrl = donatorAudience.getAvatarURL();
            if (!TextUtils.isEmpty(avatarUrl)) {
                String avatarUrlThumb = ImageUrls.getThumbnailUrl(avatarUrl, Screen.dp(36), Screen.dp(36));
                avatarUri = Uri.parse(avatarUrlThumb);
            }
        }
        userAvatar.setImageURI(avatarUri);

        // donateeStart stays 0 unless a receiver name is appended, and that decides below whether
        // any highlight is applied.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int donateeStart = 0;

        Audience doneeAudience = item.getDonee();
        if (doneeAudience != null) {
            int doneeId = doneeAudience.getId();
            boolean donateAnchor = false;
            if (liveView != null) {
                // A gift to the host shows the gift name instead of a receiver name.
                donateAnchor = liveView.getLiveHostId() == doneeId;
                targetItemView = liveView.findAudienceView(doneeId);
            }

            if (donateAnchor) {
                // In the other branch the prefix is 3 characters, so donateeStart is 3; a name
                // "Ann" then ends at 6 and the span covers 3 to 6.
                builder.append("送了").append(giftName);
            } else {
                builder.append("送给 ");
                donateeStart = builder.length();
                builder.append(doneeAudience.getName());
            }

            // User info
            User user = UserCache.getInstance().getUser();
            boolean isMe = false;
            boolean isMyGift = false;
            if (user != null) {
                // Both flags compare against the signed-in user's id. With no user, both stay
                // false.
                isMe = user.Id == doneeId;
                isMyGift = user.Id == donatorId;
            }

            // Notify the live view when someone else sends the current user a gift
            if (item.getHits() <= 1) {
                // hits <= 1 limits the notification to the first hit of a combo. It fires only
                // when the receiver is the current user, is not the host, and did not send the
                // gift.
                if (!donateAnchor && !isMyGift && isMe && liveView != null) {
                    liveView.onReceiveGift();
                }
            }
        }
        // The name is the last thing appended, so the span from donateeStart to the end covers
        // exactly the name.
        int donateeEnd = builder.length();
        // donateeStart is positive only in the non-host branch, so a host gift gets no yellow
        // highlight.
        if (donateeStart > 0) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF100")), donateeStart, donateeEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        giftDoneeTextView.setText(builder);

        setVisibility(VISIBLE);
        loadBackground();

        // Pre animation
        giftImageView.setScaleX(0.0f);
        giftImageView.setScaleY(0.0f);

        // The info layout starts transparent and shifted right by its measured width; before the
        // first measure that width is 0, so it only fades.
        userInfoLayout.setAlpha(0.0f);
        userInfoLayout.setTranslationX(userInfoLayout.getMeasuredWidth());

        // Main animation
        giftImageView.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(200)
                .setStartDelay(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AppLogger.logVerbose("LiveAnimManager", "small gift main end!");
                        // Fires after the 800 ms delay plus 200 ms of scaling.
                        playNextHit();
                    }
                })
                .start();

        // Slides in at 500 ms, 300 ms before the gift image starts growing; both animations last
        // 200 ms.
        userInfoLayout.animate()
                .alpha(1.0f).translationX(0)
                .setDuration(200).setStartDelay(500)
                .start();
    }

    @Override
    public void onItems(List<LiveGift> objects) {
        // post defers startGifts to this view's UI message queue, so callers don't touch the child
        // views directly.
        this.post(() -> startGifts(objects));
    }

    final void startGifts(List<LiveGift> gifts) {
        // A null or empty list is ignored, leaving the previous list and index in place.
        if (gifts == null || gifts.isEmpty()) {
            return;
        }

        // Only the first entry goes through onItem; later entries contribute just their hit counts
        // via playNextHit. A null first entry stores the list but plays nothing.
        giftIndex = 0;
        this.gifts = gifts;
        LiveGift item = this.gifts.get(giftIndex);
        if (item != null) {
            onItem(item);
        }
    }

    final void playNextHit() {
        // Show hit count
        if (gifts != null && gifts.size() > giftIndex) {
            LiveGift gift = gifts.get(giftIndex);
            if (gift != null) {
                int hitCount = gift.getHits();
                if (hitCount > 0) {
                    try {
                        giftIndex++;
                        giftHitCountView.setVisibility(VISIBLE);
                        giftHitCountView.setText(String.format(Locale.CHINA, "×%d", hitCount));

                        // Run hit count animation
                        if (hitSpring != null) {
                            hitSpring.destroy();
                        }
                        // A fresh spring gets a listener that holds this view. Setting the end
                        // value to 1.0 starts the motion from its rest value.
                        hitSpring = SpringSystem.create().createSpring();
                        hitSpring.addListener(new GiftHitSpringListener(this));
                        hitSpring.setEndValue(1.0);
                        return;
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return;
                    }
                }
            }
        }

        // Reached for a null list, an index past the end, a null entry or a non-positive hit
        // count.
        playing = false;
        flyToTarget();
    }

    private void flyToTarget() {
        // Without a target, the view finishes in place.
        if (targetItemView != null) {
            // The target item's own animation starts before the flight.
            targetItemView.startGiftAnimation();

            int[] myLocations = new int[2];
            giftImageView.getLocationOnScreen(myLocations);

            int[] viewLocations = new int[2];
            targetItemView.getLocationOnScreen(viewLocations);

            int myX = myLocations[0];
            int myY = myLocations[1];
            // A non-positive screen coordinate on either axis skips the flight, as happens when
            // the image is not laid out on screen.
            if (myX <= 0 || myY <= 0) {
                finishAnimation();
                return;
            }

            int viewX = viewLocations[0];
            int viewY = viewLocations[1];

            // The start translation is restored afterwards. The flight moves the whole view by the
            // on-screen gap from the gift image to the target: an image at (100, 900) and a target
            // at (40, 300) give a move of (-60, -600).
            final float startX = getTranslationX();
            final float startY = getTranslationY();

            animate()
                    .alpha(0.1f)
                    .scaleX(0.2f)
                    .scaleY(0.2f)
                    .setDuration(300)
                    .translationXBy(viewX - myX)
                    .translationYBy(viewY - myY)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Restores alpha, scale and translation so the next onItem starts from
                            // the original placement.
                            targetItemView = null;

                            setAlpha(1.0f);
                            setScaleX(1.0f);
                            setScaleY(1.0f);
                            setTranslationX(startX);
                            setTranslationY(startY);

                            finishAnimation();
                        }
                    })
                    .start();
        } else {
            finishAnimation();
        }
    }

    /**
     * The shared end point for every path: it hides the view and lets a LiveGiftControlView parent
     * start the next show.
     */
    private void finishAnimation() {
        playing = false;
        setVisibility(INVISIBLE);

        ViewParent parent = getParent();
        // Only a LiveGiftControlView parent is notified; any other parent just sees the view go
        // invisible.
        if (parent != null && parent instanceof LiveGiftControlView) {
            LiveGiftControlView controlView = (LiveGiftControlView) parent;
            controlView.onShowFinish();
        }

        AppLogger.logVerbose("LiveAnimManager", "small gift end!");
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Reloads the animated asset background on every onItem.
     */
    private void loadBackground() {
        Uri uri = Uri.parse("asset:///live_gift_small.webp");
        ImageUrls.setAnimatedImage(background, uri, null);
    }

    /**
     * Can be left unset; onItem then treats the donee as a non-host with no target view.
     */
    public void setLiveView(LiveRoomContract.LiveRoomView liveView) {
        this.liveView = liveView;
    }
}
