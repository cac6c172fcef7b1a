/*
 * Combo button that sends one gift repeatedly. show picks a gift, checks the balance, makes the
 * view visible and performs a forced first click that opens a new request id and a five-second
 * countdown. Each accepted click adds a second to the countdown (up to MAX_HIT_MS), counts a hit,
 * and posts a request to the live-room or private gift API carrying the running total; failed
 * requests take their hit back. A 10 ms Rx interval counts down, and at zero the view hides. Any
 * hide flushes the combo: it stops the timer, sends a summary and resets the gift state.
 * remainingMs and hitCount are shared with the timer thread under synchronized(this).
 */
package com.belvono.starcity.im.gift.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.LiveGiftEvent;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.GIftRequest;
import com.belvono.starcity.model.request.LiveGiftRequest;
import com.belvono.starcity.model.response.GiftResponse;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.UniqueKeyGenerator;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;

import im.actor.core.api.updates.UpdateCustomWeakMessage;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.sdk.util.ActorSDKMessenger;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class GiftHitView extends FrameLayout implements View.OnClickListener {
    /**
     * Upper bound for the countdown; each click adds 1000 ms up to this value.
     */
    public static final int MAX_HIT_MS = 5000;
    private static final String TAG = GiftHitView.class.getSimpleName();

    private Peer peer;
    private LiveRoomContract.LiveRoomView listener;
    /**
     * -1 means no gift is chosen; flush resets it to -1, and sendHit refuses to send while it
     * holds that value.
     */
    private int giftId = -1;
    private int roomId = -1;
    private int giftCost;
    private String giftName;
    private int remainingMs;
    /**
     * Identifies one combo. It is created on the forced first click and cleared by flush, so
     * responses from an older combo can be told apart.
     */
    private String requestId;
    private long lastClickTime;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView secondsText;
    private TextView millisText;
    private Subscription countdownSub;
    private int lastSeconds;
    private CoinAccountManager wallet;
    @SuppressWarnings("FieldCanBeLocal")
    private int balance;
    private int hitCount;
    private boolean countingDown;
    private boolean live;
    private User target;

    public GiftHitView(@NonNull Context context) {
        this(context, null);
    }

    public GiftHitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftHitView(@NonNull Context context, @Nullable AttributeSet attrs, @android.support.annotation.AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_gift_hint_layout, this);

        wallet = CoinAccountManager.getInstance();
        secondsText = (TextView) findViewById(R.id.time_seconds);
        millisText = (TextView) findViewById(R.id.time_milliseconds);
        setOnClickListener(this);
        // Starts hidden; calling super skips the override's flush.
        super.setVisibility(INVISIBLE);
    }

    public void show(GiftInfo gift) {
        if (gift == null) {
            return;
        }
        // Any combo still running for an earlier gift is flushed, which sends its summary, before
        // the new gift's fields overwrite it.
        flush();

        giftName = gift.getName();
        giftId = gift.getId();
        giftCost = gift.getCost();
        // The balance is read once here, and onClick's limit check uses this snapshot for the
        // whole combo.
        balance = wallet.getInCoinBalance();
        if (balance < gift.getCost()) {
            if (listener != null) {
                listener.onBalanceInsufficient();
            } else {
                promptRecharge();
            }
        } else {
            setVisibility(VISIBLE);
            // null marks the click as forced: it skips the 300 ms debounce and opens a new combo.
            onClick(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching hides the view, which flushes the combo so the timer stops and the summary is
        // sent.
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            flush();
        }
    }

    private void flush() {
        // Only a running combo, one with a countdown subscription, is flushed; a second flush
        // afterwards does nothing because countdownSub is null.
        if (countdownSub != null) {
            if (!countdownSub.isUnsubscribed()) {
                countdownSub.unsubscribe();
            }
            countdownSub = null;

            // A summary goes out only when a peer and a gift are set and at least one hit was
            // counted.
            if (peer != null && giftId != -1 && hitCount > 0) {
                try {
                    if (isLive()) {
                        User user = UserCache.getInstance().getUser();
                        if (user != null) {
                            StringBuilder sb = new StringBuilder();

                            String name = user.getName();
                            if (name != null) {
                                sb.append(name);
                            }

                            sb.append("送给你").append(hitCount);
                            if (giftName != null) {
                                sb.append(giftName);
                            }

                            // The live summary text is the sender's name, 送给你, the count and the
                            // gift name, for example "A送给你3B" for sender A sending 3 hits of gift
                            // B.
                            UpdateCustomWeakMessage msg = new UpdateCustomWeakMessage(roomId, 1, sb.toString());
                            ActorSDKMessenger.messenger().streamingSignal(roomId, peer.getPeerId(), 89, msg.toByteArray())
                                    .start(new CommandCallback<im.actor.runtime.actors.messages.Void>() {
                                @Override
                                public void onResult(im.actor.runtime.actors.messages.Void res) {
                                    logSuccess(res);
                                }

                                @SuppressWarnings("WeakerAccess")
                                public void logSuccess(im.actor.runtime.actors.messages.Void res) {
                                    AppLogger.logVerbose(TAG, "send custom weak message success");
                                }

                                @Override
                                public void onError(Exception e) {
                                    e.printStackTrace();
                                    AppLogger.logVerbose(TAG, "send custom weak message failure");
                                }
                            });
                        }
                    } else {
                        ActorSDKMessenger.messenger().sendGiftSummary(peer, requestId,
                                ActorSDKMessenger.myUid(), peer.getPeerId(), giftId, hitCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The state is reset even when sending the summary threw, because that exception is
            // caught above.
            giftId = -1;
            giftCost = 0;
            giftName = null;
            resetHitCount();
            requestId = null;
        }
    }

    @Override
    public void onClick(View v) {
        boolean forced = v == null;
        long clickTime = System.currentTimeMillis();

        // Clicks within 300 ms of the last accepted click are dropped.
        if (!forced && (clickTime - lastClickTime < 300)) {
            return;
        }

        // Integer division against the snapshot balance: with balance 1000 and cost 300, after 3
        // hits (1000 − 900) / 100 = 1 allows a fourth, and after 4 hits −2 stops the combo. The
        // prompt fires only once per combo because countingDown is cleared.
        if ((balance - giftCost * hitCount) / 100 <= 0) {
            if (countingDown) {
                countingDown = false;
                if (listener != null) {
                    listener.onBalanceInsufficient();
                } else {
                    promptRecharge();
                }
            }
            return;
        }

        // lastClickTime advances only for accepted clicks.
        lastClickTime = clickTime;

        synchronized (this) {
            // Example: 3200 ms left becomes 4200; at 4500 the sum 5500 is over the cap, so it is
            // set to 5000; a forced click always resets to 5000.
            int successor = remainingMs + 1000;
            if (forced || successor > MAX_HIT_MS) {
                if (forced && peer != null) {
                    requestId = UniqueKeyGenerator.buildKey(ActorSDKMessenger.myUid(), peer.getPeerId(), true);
                }
                remainingMs = MAX_HIT_MS;
            } else {
                remainingMs = successor;
            }
        }
        sendHit();

        // Only one timer runs per combo, and it keeps ticking until flush unsubscribes it.
        if (countdownSub == null) {
            countingDown = true;
            countdownSub = Observable.interval(10, TimeUnit.MILLISECONDS)
                    .subscribe(GiftHitTickAction.create(this), StackTracePrintAction.getInstance());
        }
    }

    /**
     * Observable.interval ticks on a background scheduler, so the view work is posted to the UI
     * thread; the decrement shares the lock with onClick.
     */
    @SuppressWarnings("WeakerAccess")
    void onTick(Long tick) {
        int left;
        synchronized (this) {
            remainingMs -= 10;
            left = remainingMs;
        }
        if (left <= 0) {
            post(GiftHitHideRunnable.create(this));
        } else {
            post(GiftHitTimeTextRunnable.create(this));
        }
    }

    @SuppressWarnings("WeakerAccess")
    final void hideView() {
        setVisibility(GONE);
    }

    @SuppressWarnings("WeakerAccess")
    final void updateTimeText() {
        try {
            // Example: 4370 ms gives "4." and (437 % 100) = 37, shown as "37"; 4050 gives "4." and
            // "05" because of the leading zero. The seconds text is rewritten only when the value
            // changes.
            int seconds = remainingMs / 1000;
            if (lastSeconds != seconds) {
                lastSeconds = seconds;
                secondsText.setText(String.format(Locale.CHINA, "%s.", String.valueOf(lastSeconds)));
            }

            int milli = (remainingMs / 10) % 100;
            String milliPrefix = milli < 10 ? "0" : "";
            millisText.setText(String.format(Locale.CHINA, "%s%s", milliPrefix, String.valueOf(milli)));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void promptRecharge() {
        try {
            Context context = getContext();
            if (context != null) {
                Activity activity = ActivityRouter.getActivity(context);
                // The dialog is shown only for an activity that exists and is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    DialogHelper.showRechargeDialog(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRequestParam(Peer peer) {
        this.peer = peer;
    }

    @SuppressWarnings("WeakerAccess")
    public void setTarget(LiveRoomContract.LiveRoomView listener, int roomId, User target) {
        this.listener = listener;
        // The peer is built from the target's id and replaces any peer set by setRequestParam.
        this.peer = Peer.fromUniqueId(target.getId());
        this.roomId = roomId;
        this.target = target;
    }

    private void sendHit() {
        if (peer == null || TextUtils.isEmpty(requestId) || giftId == -1) {
            return;
        }

        // Checks the live wallet rather than the snapshot balance. On a shortage the listener is
        // told once per combo, and unlike onClick there is no dialog fallback here.
        boolean hasCoin = wallet.hasEnoughInCoin(giftCost);
        if (!hasCoin) {
            if (countingDown) {
                countingDown = false;
                if (listener != null) {
                    listener.onBalanceInsufficient();
                }
            }
            return;
        }

        int myUid = ActorSDKMessenger.myUid();
        int targetUid = peer.getPeerId();
        // The hit is counted before the request goes out, and each request carries the running
        // total, so the third click sends hits = 3; failures later take the hit back.
        int hits = updateHitCount(true);
        long timestamp = System.currentTimeMillis();
        Observable<GiftResponse> observable = null;
        int targetRoomId = roomId;
        // Copied to locals so the response handlers see this combo's ids even after flush clears
        // the fields.
        final int giftId = this.giftId;
        final String requestId = this.requestId;
        boolean isLive = isLive();
        if (isLive) {
            if (targetRoomId != -1) {
                observable =
                        ApiClient.getService().sendLiveGift(
                                new LiveGiftRequest(targetRoomId, requestId, targetUid, myUid, giftId,
                                        hits, timestamp));

                StatisticsHelper.trackEvent(getContext(), "counter_live_gift");
            } else {
                // No request goes out, so the hit counted above is taken back.
                updateHitCount(false);
                AppLogger.logError("LiveGift", "gift id is not set!");
            }
        } else {
            StatisticsHelper.trackEvent(getContext(), "counter_gift");

            // For private chats the IM layer gets the running total before the API call.
            ActorSDKMessenger.messenger().onPrivateUpdateHiting(peer, requestId, myUid, giftId, hits, timestamp);

            observable =
                    ApiClient.getService().sendGift(new GIftRequest(requestId, targetUid, 0, myUid, targetUid,
                            giftId, hits, timestamp));
        }

        if (observable != null) {
            // The request runs on IO and delivers on the main thread; both outcomes carry the
            // request id so results from a stale combo can be recognised.
            observable.compose(RxSchedulers.ioMainTransformer()).subscribe(GiftHitResponseAction.create(this, isLive, requestId, giftId, hits), new SafeErrorAction(GiftHitErrorAction.create(this, requestId)));
        }
    }

    @SuppressWarnings("WeakerAccess")
    final void onGiftResult(boolean isLive, String id, int giftId, int hits, GiftResponse resp) {
        // A failure lowers the count only when it belongs to the current combo; after a flush
        // requestId is null, so an old failure changes nothing.
        if (resp == null || !resp.isSuccessful()) {
            //mark hit count to failure
            if (TextUtils.equals(id, requestId)) {
                updateHitCount(false);
            }
            return;
        }

        // A successful live gift is also posted on EventBus as a LiveGiftEvent built from the
        // current user and the target.
        if (isLive && target != null) {
            User currentUser = UserCache.getInstance().getUser();
            Audience sender = toAudience(currentUser);
            Audience receiver = toAudience(target);
            LiveGiftEvent event = new LiveGiftEvent(new LiveGift(id, sender, receiver, giftId, hits));
            EventBus.getDefault().post(event);
        }

        // The server's bill info updates the wallet balance.
        wallet.onInCoinBill(resp.getSincoinBillInfo());
    }

    @SuppressWarnings("WeakerAccess")
    void onRequestError(String id, Throwable error) {
        //mark hit count to failure
        if (TextUtils.equals(id, requestId)) {
            updateHitCount(false);
        }
        error.printStackTrace();
    }

    /**
     * Locked so that increments from clicks and decrements from responses do not interleave.
     */
    private int updateHitCount(boolean add) {
        synchronized (this) {
            if (add) {
                hitCount++;
            } else {
                hitCount--;
            }
            return hitCount;
        }
    }

    private void resetHitCount() {
        synchronized (this) {
            hitCount = 0;
        }
    }

    public boolean isLive() {
        return live;
    }

    public void enableLive() {
        this.live = true;
    }

    public Audience toAudience(User user) {
        // Copies the user's id, name, avatar and gender into an Audience.
        int uid = user.getId();
        String name = user.getName();
        String avatar = user.getAvatarURL();
        int gender = user.Gender;
        return new Audience(uid, name, avatar, gender);
    }
}
