/*
 * Plays live-room entrance and gift animations one at a time from a single queue of Audience and
 * LiveGift items. isAnimating marks a batch on screen; a NotifyEvent from the event bus clears it
 * and plays the next one. When a gift is taken, every queued gift with the same donation id joins
 * its batch. A gift at or below the cost threshold also pulls in the queued gifts of one other
 * donation. pendingQueue tracks items put ahead of normal ones so that later inserts land after
 * them. The constructor registers on the event bus and release unregisters it.
 */
package com.belvono.starcity.ui.live.queue;

import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.event.NotifyEvent;
import com.belvono.starcity.ui.live.contract.LiveGiftView;
import com.belvono.starcity.util.AppLogger;

import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GiftQueue {

    /**
     * The comparison is strict: a cost of 10000 is not big, 10001 is.
     */
    private static final int BIG_GIFT_COST = 10000; // 超过一万算大礼物

    private LinkedList<Object> queue;
    /**
     * Items added with needInsert that have not been played yet; its size marks where the next
     * insert goes in the queue.
     */
    private List<Object> pendingQueue;

    private LiveGiftView liveView;

    private Audience currentAudience; // 待展示的观众
    private List<LiveGift> bigGifts; // 主体礼物
    private List<LiveGift> otherGifts; // 其它礼物

    private GiftCache giftInfoManager;

    private String currentDonationId; // 主体礼物的 donationId
    private String otherDonationId; // 普通礼物的 donationId
    private boolean isAnimating; // 是否正在显示

    public GiftQueue(LiveGiftView liveView) {
        this.queue = new LinkedList<>();
        this.pendingQueue = new ArrayList<>();
        this.bigGifts = new ArrayList<>();
        this.otherGifts = new ArrayList<>();
        this.liveView = liveView;
        this.giftInfoManager = GiftCache.getInstance();
        EventBus.getDefault().register(this);
    }

    /**
     * Takes the queue off the event bus when its room closes, so later animation ends no longer
     * reach it.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    private static final String TAG = GiftQueue.class.getSimpleName();

    @Subscribe
    public void onEvent(NotifyEvent event) {
        AppLogger.logVerbose(TAG, "NotifyEvent animation end");
        isAnimating = false;
        playNext();
    }

    public synchronized void enqueue(List needQueue) {
        enqueue(needQueue, false);
    }

    /**
     * With 2 inserted items still waiting and 5 items queued, the new list goes in at index 2,
     * after earlier inserts but ahead of normal items; min keeps the index inside the queue.
     */
    public synchronized void enqueue(List needQueue, boolean needInsert) {
        if (needQueue != null && !needQueue.isEmpty()) {
            if (needInsert) {
                int i = Math.min(pendingQueue.size(), queue.size());
                pendingQueue.addAll(needQueue);
                queue.addAll(i, needQueue);
            } else {
                queue.addAll(needQueue);
            }
            AppLogger.logVerbose(TAG, "add new list size: " + needQueue.size());
        }
        AppLogger.logVerbose(TAG, "addToQueue isAnimating: " + isAnimating);
        // While a batch is showing and the view accepts hit-join, newly arrived gifts of the
        // current donation, and of the already chosen other donation, are moved into the lists the
        // current batch uses.
        if (isAnimating) {
            if (liveView != null && liveView.getCanHitJoin()) {
                if (currentDonationId != null) {
                    pullGiftsByDonation(currentDonationId);
                    if (otherDonationId != null) {
                        collectOtherGifts();
                    }
                }
            }
        } else {
            playNext();
        }
    }

    private synchronized void playNext() {
        // Clears the previous batch's lists and ids so each batch starts empty.
        reset();
        if (queue.isEmpty()) {
            AppLogger.logVerbose(TAG, "executeNext isEmpty: ");
            isAnimating = false;
            return;
        }
        Object queueObject = queue.removeFirst();
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            pendingQueue.remove(queueObject);
        }
        // A null entry ends playback here; nothing more plays until the next enqueue or
        // NotifyEvent.
        if (queueObject == null) {
            isAnimating = false;
            AppLogger.logVerbose(TAG, "executeNext mQueue first isEmpty: ");
            return;
        }

        boolean isBig = false;
        // An Audience item is shown on its own; a gift starts a batch with its own donation.
        if (queueObject instanceof Audience) {
            currentAudience = (Audience) queueObject;
        } else if (queueObject instanceof LiveGift) {
            LiveGift liveGift = (LiveGift) queueObject;
            bigGifts.add(liveGift);
            currentDonationId = liveGift.getDonationId();
            pullGiftsByDonation(currentDonationId);
            isBig = isBigGift(liveGift.getGiftId());
            // Only a gift at or below the threshold brings in another donation's gifts; a big gift
            // is shown alone through showGifts.
            if (!isBig) {
                collectOtherGifts();
            }
        }
        // Without a view the item is consumed but nothing is shown and isAnimating stays false.
        if (liveView == null) {
            return;
        }
        if (currentAudience != null) {
            isAnimating = true;
            liveView.showAudience(currentAudience);
        } else if (!bigGifts.isEmpty()) {
            isAnimating = true;
            if (isBig) {
                AppLogger.logVerbose(TAG, "executeNext big gift: " + bigGifts.size());
                liveView.showGifts(bigGifts);
            } else {
                AppLogger.logVerbose(TAG, "executeNext small gift: " + bigGifts.size() + " : other: " + otherGifts.size());
                liveView.showGiftChanges(bigGifts, otherGifts.isEmpty() ? null : otherGifts);
            }
        }
        AppLogger.logVerbose(TAG, "executeNext result: " + isAnimating);
    }

    /**
     * Moves every queued gift whose donation id matches into bigGifts, in queue order, and removes
     * it from both queues so it cannot play twice.
     */
    private synchronized void pullGiftsByDonation(String donationId) {
        if (donationId == null || queue.isEmpty()) {
            return;
        }
        Object item;
        LiveGift gift;
        Iterator it = queue.iterator();
        while (it.hasNext()) {
            item = it.next();
            if (item != null && (item instanceof LiveGift)) {
                gift = (LiveGift) item;
                if (gift.getDonationId().equals(donationId)) {
                    bigGifts.add(gift);
                    it.remove();
                    if (pendingQueue != null && !pendingQueue.isEmpty()) {
                        pendingQueue.remove(item);
                    }
                }
            }
        }
    }

    private synchronized void collectOtherGifts() {
        if (queue.isEmpty()) {
            return;
        }
        Iterator it = queue.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (item != null && (item instanceof LiveGift)) {
                LiveGift gift = (LiveGift) item;
                boolean isCollected = false;
                // The first gift at or below the threshold fixes otherDonationId; after that only
                // that donation's gifts are taken, whatever their cost.
                if (otherDonationId != null) {
                    if (gift.getDonationId().equals(otherDonationId)) {
                        otherGifts.add(gift);
                        isCollected = true;
                    }
                } else {
                    if (!isBigGift(gift.getGiftId())) {
                        otherDonationId = gift.getDonationId();
                        otherGifts.add(gift);
                        isCollected = true;
                    }
                }
                if (isCollected) {
                    it.remove();
                    if (pendingQueue != null && !pendingQueue.isEmpty()) {
                        pendingQueue.remove(item);
                    }
                }
            }
        }
    }

    /**
     * A gift id missing from the cache counts as not big.
     */
    private boolean isBigGift(int giftId) {
        GiftInfo giftInfo = giftInfoManager.getGiftById(giftId);
        if (giftInfo != null && giftInfo.getCost() > BIG_GIFT_COST) {
            return true;
        }
        return false;
    }

    /**
     * Resets only the batch state; isAnimating is set by the callers.
     */
    private void reset() {
        currentDonationId = null;
        otherDonationId = null;
        currentAudience = null;
        bigGifts.clear();
        otherGifts.clear();
    }
}
