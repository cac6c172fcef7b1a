/*
 * Stacks gift banners from the bottom, with at most three in view. The user's own gifts show at
 * once and refresh the banner of the same donation; other gifts queue in pendingGifts until a slot
 * frees. New banners slide in from the left while older ones rise, and the oldest beyond the limit
 * slides out. A 500 ms timer runs only while banners exist and removes expired ones; slid-out
 * banners are recycled.
 */
package com.belvono.starcity.im.gift.view;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import im.actor.core.viewmodel.UserGift;
import im.actor.runtime.collections.SparseArray;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GiftShowView extends FrameLayout {

    /**
     * Number of banner slots in view; a new banner pushes out the oldest when this many are
     * already shown.
     */
    public static final int MAX_VISIBLE = 3;

    /**
     * Gifts from other users waiting for a free slot, taken in arrival order.
     */
    private List<UserGift> pendingGifts = new ArrayList<>();
    private List<GIftShowItemView> recycledViews = new ArrayList<>();
    /**
     * On-screen banners keyed by the hash of their donation id, so a repeat donation refreshes its
     * banner instead of adding a second one.
     */
    private SparseArray<GIftShowItemView> activeViews = new SparseArray<>();
    private Subscription timerSubscription;

    public GiftShowView(@NonNull Context context) {
        this(context, null);
    }

    public GiftShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftShowView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The user's own gift skips the queue and the slot limit: it rebinds the live banner for its
     * donation, or adds a new one even when three are shown.
     */
    public void showGift(UserGift gift) {
        if (gift == null) {
            return;
        }

        // 如果是自己发的礼物 直接显示效果 不需要等待
        if (gift.getDonator() == ActorSDKMessenger.myUid()) {
            int donationId = gift.getDonationId().hashCode();
            if (this.activeViews != null) {
                GIftShowItemView itemView = this.activeViews.get(donationId);
                if (itemView != null) {
                    itemView.bindGift(gift);
                    return;
                }
            }
            this.addGiftView(gift);
        } else {
            // 其他人发的礼物 排队显示
            this.pendingGifts.add(gift);
            this.showNextPending();
        }
    }

    /**
     * Counts consecutive queued gifts that matched a live banner and spaces their refreshes; it
     * resets when a new banner is created.
     */
    private int delayIndex;

    /**
     * 显示下一个等待显示的礼物
     */
    private void showNextPending() {

        // Nothing is released while three children are attached; banners that are sliding out
        // still count until their animation ends and calls this again.
        if (this.getChildCount() >= MAX_VISIBLE || this.pendingGifts.isEmpty()) {
            return;
        }

        UserGift gift = this.pendingGifts.remove(0);
        if (gift == null) {
            return;
        }

        // 是否已存在
        int donationId = gift.getDonationId().hashCode();
        // A match is refreshed after 100 + 50 × delayIndex ms, so back-to-back matches land at
        // 150, 200 and 250 ms; the queue then continues from refreshAndShowNext, not here.
        if (this.activeViews != null) {
            GIftShowItemView itemView = this.activeViews.get(donationId);
            if (itemView != null) {
                delayIndex++;
                this.postDelayed(GiftShowAddRunnable.create(this, itemView, gift), delayIndex * 50 + 100);
                return;
            }
        }

        // 不存在 新建
        delayIndex = 0;
        this.addGiftView(gift);
    }

    final void refreshAndShowNext(GIftShowItemView itemView, UserGift gift) {
        itemView.bindGift(gift);
        this.showNextPending();
    }

    /**
     * The timer starts first so expiry checks run while this banner is shown; older banners are
     * shifted before the new one is attached, so the new one is not moved.
     */
    public void addGiftView(UserGift gift) {

        startTimer();
        scrollOutOldViews();

        int donationId = gift.getDonationId().hashCode();

        // 复用GiftShowItemView
        GIftShowItemView itemView = obtainItemView(gift);
        itemView.setDonationKey(donationId);
        itemView.setScrollTimes(0);
        activeViews.put(donationId, itemView);

        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.BOTTOM;

        this.addView(itemView, lps);
        animateIn(itemView);
    }

    /**
     * Works on the children present before the new banner is added. Indices up to childCount − 3
     * slide out: with 3 children, index 0 leaves and 1 and 2 rise, which leaves 3 once the new one
     * joins. A banner rises only when tryConsumeScroll allows it.
     */
    private void scrollOutOldViews() {
        int childCount = this.getChildCount();
        List<View> needRemoves = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (i <= childCount - MAX_VISIBLE) {
                if (needRemoves == null) {
                    needRemoves = new ArrayList<>();
                }
                needRemoves.add(child);
            } else {
                // 向上推child
                if (((GIftShowItemView) child).tryConsumeScroll()) {
                    animateRise(child);
                }
            }
        }

        if (needRemoves != null && !needRemoves.isEmpty()) {
            for (View view : needRemoves) {
                animateOut(view);
            }
        }
    }

    /**
     * Reuses the oldest recycled banner only if it has no parent; one that is still attached is
     * dropped from the list, and a fresh banner is built instead.
     */
    private GIftShowItemView obtainItemView(UserGift gift) {

        GIftShowItemView itemView = null;
        if (!this.recycledViews.isEmpty()) {
            itemView = recycledViews.remove(0);
        }

        // 仍有父视图的view无法复用
        if (itemView == null || itemView.getParent() != null) {
            itemView = null;
        }

        if (itemView == null) {
            itemView = new GIftShowItemView(this.getContext());
        }

        itemView.bindGift(gift);
        return itemView;
    }

    private void animateIn(final View child) {
        int width = child.getMeasuredWidth();
        // An unmeasured view is measured with unspecified specs, so the slide starts a full width
        // off to the left.
        if (width == 0) {
            child.measure(0, 0);
            width = child.getMeasuredWidth();
        }
        child.setTranslationX(-width);
        child.setTranslationY(0);
        // Clearing the listener matters for recycled banners: the animator keeps the one set by
        // animateOut, which would otherwise remove the view again when this slide ends.
        child.animate().setDuration(300).setListener(null).translationX(0).start();
    }

    private void animateOut(final View child) {
        child.animate().setDuration(300).translationXBy(-child.getWidth()).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Removing the child first lowers the child count so showNextPending can release a
            // queued gift; removing the last child also stops the timer through removeView.
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(child);
                final GIftShowItemView itemView = (GIftShowItemView) child;
                itemView.setScrollTimes(0);
                recycledViews.add(itemView);
                activeViews.remove(itemView.getDonationKey());
                showNextPending();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }

    final void removeWithAnimation(View child) {
        animateOut(child);
    }

    /**
     * Lifts a banner by its own height in 150 ms; repeated rises add up and stack older banners
     * above the newest.
     */
    private void animateRise(View child) {
        child.animate().setDuration(150).setListener(null).translationYBy(-child.getMeasuredHeight()).start();
    }

    @Override
    public void removeView(View child) {
        super.removeView(child);
        if (getChildCount() <= 0) {
            this.stopTimer();
        }
    }

    // Timer
    public void startTimer() {
        // Guarded so that repeated addGiftView calls share one interval; ticks arrive on the main
        // thread, where child views may be touched, and errors are only logged.
        if (timerSubscription == null) {
            Observable<Long> timerObservable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread());
            timerSubscription = timerObservable.subscribe(GiftShowTimerAction.create(this), StackTraceLogAction.getInstance());
        }
    }

    /**
     * 每500检查一次view是否过期，并删除过期view
     */
    private void onTimerTick(Long tick) {
        int childCount = this.getChildCount();
        if (childCount <= 0) {
            return;
        }

        List<View> expiredViews = null;
        for (int i = 0; i < childCount; i++) {
            final GIftShowItemView child = (GIftShowItemView) this.getChildAt(i);
            if (child == null || !child.isExpired()) {
                continue;
            }

            if (expiredViews == null) {
                expiredViews = new ArrayList<>();
            }

            expiredViews.add(child);
        }

        // Expired banners are collected first and then removed 200 ms apart; for example, three
        // expired banners go at 0, 200 and 400 ms, one after another.
        if (expiredViews != null && !expiredViews.isEmpty()) {
            int numExpired = expiredViews.size();
            for (int i = 0; i < numExpired; i++) {
                this.postDelayed(GiftShowRemoveRunnable.create(this, expiredViews.get(i)), i * 200);
            }
        }
    }

    /**
     * Can be called when no timer runs; clearing the field lets startTimer create a new interval.
     */
    public void stopTimer() {
        if (this.timerSubscription != null) {
            if (!this.timerSubscription.isUnsubscribed()) {
                this.timerSubscription.unsubscribe();
            }
            this.timerSubscription = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The interval holds this view, so it stops when the screen goes away.
        this.stopTimer();
        super.onDetachedFromWindow();
    }

    // Lets the timer action reach the private tick handler
    static void onTimerTick(GiftShowView view, Long tick) {
        view.onTimerTick(tick);
    }

}
