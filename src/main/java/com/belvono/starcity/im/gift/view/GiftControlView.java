/*
 * Gift picker panel showing the coin balance, a four-column grid of gifts from GiftCache, a top-up
 * button and a shared GiftHitView from GiftHitViewCache that does the actual sending. The compact
 * attribute chooses both the live hit view and the adapter mode; the non-compact list gets an
 * empty GiftInfo placed first. The panel registers with EventBus when built and again on attach if
 * needed, unregisters on detach, and rereads the balance on each InCoinUpdateEvent. Gifts go out
 * only once setInitParam or setTarget has given the hit view a peer.
 */
package com.belvono.starcity.im.gift.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.cache.GiftCache;
import com.belvono.starcity.im.gift.adapter.GiftListAdapter;
import com.belvono.starcity.im.gift.cache.GiftHitViewCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.InCoinUpdateEvent;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.core.entity.Peer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GiftControlView extends FrameLayout {
    public static final int SPAN_COUNT = 4;

    private boolean compactMode;
    private Peer peer;
    private GiftHitView hitView;
    private TextView balanceText;
    private GiftListAdapter giftAdapter;
    private OnVisibilityChangedListener visibilityListener;

    public GiftControlView(@NonNull Context context) {
        this(context, null);
    }

    public GiftControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftControlView(@NonNull Context context, @Nullable AttributeSet attrs, @android.support.annotation.AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The isRegistered check in onAttachedToWindow stops a second register of this same
        // object, which EventBus rejects.
        EventBus.getDefault().register(this);

        inflate(context, R.layout.view_gift_control_layout, this);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.GiftStyleable,
                0, 0);

        // GiftStyleable's giftCompact is the compact flag. It also chooses the live hit view from the
        // shared cache.
        compactMode = a.getBoolean(R.styleable.GiftStyleable_giftCompact, false);
        hitView = GiftHitViewCache.getInstance().getView(context, compactMode);
        balanceText = (TextView) findViewById(R.id.text_money);
        // The balance is shown at once instead of waiting for the first event; null works because
        // the handler ignores its argument.
        onUpdateBalanceEvent(null);
        findViewById(R.id.btn_topup).setOnClickListener(GiftControlClickListener.create(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.gift_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        giftAdapter = new GiftListAdapter(this, compactMode);
        recyclerView.setAdapter(giftAdapter);

        GiftCache.getInstance().requestGifts(GiftControlListListener.create(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // After a reattach, events missed while unregistered are covered by reading the
            // balance again.
            onUpdateBalanceEvent(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("WeakerAccess")
    void startRechargeActivity(View view) {
        Context context = getContext();
        if (context != null) {
            Intent intent = ActivityRouter.getMyWalletIntent(context);
            // If the plain start fails, for example with a context that is not an activity, it is
            // retried with FLAG_ACTIVITY_NEW_TASK; a second failure propagates.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public void setGifts(List<GiftInfo> gifts) {
        // The gifts are copied into a new list so the caller's list is left unchanged; null or
        // empty input gives an empty list.
        List<GiftInfo> list = new ArrayList<>();
        if (gifts != null && !gifts.isEmpty()) {
            list.addAll(gifts);
        }
        if (!compactMode) {
            // In full mode an empty GiftInfo is prepended, so three gifts become four items with
            // the blank one at position 0.
            GiftInfo lastGift = new GiftInfo();
            list.add(0, lastGift);
        }
        giftAdapter.resetData(list);
    }

    @Override
    public void setVisibility(int visibility) {
        // hide hit view
        if (visibility != VISIBLE) {
            // Hiding the panel also hides the hit view, whose setVisibility flushes any running
            // combo.
            hitView.setVisibility(View.INVISIBLE);
        }

        super.setVisibility(visibility);
    }

    /**
     * try to hide the view
     *
     * @return false if view is already hidden.
     */
    public boolean hideIfVisible() {
        // closed is true when the view was VISIBLE before the call, and only then is it hidden
        // here.
        boolean closed = getVisibility() == VISIBLE;
        if (closed) {
            setVisibility(View.INVISIBLE);
        }
        return closed;
    }

    /**
     * set send gift peer
     *
     * @param peer target peer
     */
    public void setInitParam(Peer peer) {
        this.peer = peer;
        hitView.setRequestParam(peer);
    }

    public void setTarget(LiveRoomContract.LiveRoomView listener, int roomId, User target) {
        giftAdapter.setListener(listener);
        hitView.setTarget(listener, roomId, target);

    }

    /**
     * open send redpackage ui.
     */
    public void openPeerProfile() {
        Context context = getContext();
        // Needs a peer from setInitParam; without one nothing happens.
        if (context == null || peer == null) {
            return;
        }

        // The panel is hidden and the listener is told before the new screen starts.
        this.setVisibility(View.INVISIBLE);
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(View.INVISIBLE);
        }

        Intent intent = ActivityRouter.getSendRedPackageIntent(context, peer.getPeerId());
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Subscribe
    public void onUpdateBalanceEvent(InCoinUpdateEvent event) {
        int balance = CoinAccountManager.getInstance().getInCoinBalance();
        // The balance is stored in hundredths, so 1234 is shown as 12.34 after the label.
        balanceText.setText(String.format("余额：%s", String.valueOf(balance * 1.0f / 100)));
    }

    public void setOnVisibilityChanged(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Notified only by openPeerProfile; plain setVisibility calls do not notify it.
     */
    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }
}
