/*
 * A tappable gift cell that shows a gift's picture, name and price. A tap checks the coin balance,
 * then either prompts for a recharge or moves the shared GiftHitView from GiftHitViewCache onto
 * this cell and shows the bound gift; liveGift picks which cached hit view is used.
 */
package com.belvono.starcity.im.gift.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.im.gift.cache.GiftHitViewCache;
import com.belvono.starcity.model.GiftInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;

import im.actor.sdk.util.Screen;

/**
 * 礼物Item View
 */
public class GiftItemView extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.gift_image)
    SimpleDraweeView giftImage;
    @BindView(R.id.gift_name)
    TextView giftName;
    @BindView(R.id.gift_cost)
    TextView giftCost;

    private GiftInfo giftInfo;
    private LiveRoomContract.LiveRoomView listener;
    /**
     * Time of the last tap that passed the balance check, in epoch milliseconds; it is zero at
     * start, so the first tap clears the debounce.
     */
    private long lastClickTime;
    private boolean liveGift;

    public GiftItemView(@NonNull Context context) {
        this(context, null);
    }

    public GiftItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before ButterKnife.bind, which looks the annotated views up among
        // the children just added.
        inflate(getContext(), R.layout.view_gift_item_layout, this);
        ButterKnife.bind(this);

        this.setOnClickListener(this);
    }

    /**
     * A null gift is ignored and the previous binding stays; the price shown is the stored cost
     * divided by 100.
     */
    public void bindGift(GiftInfo gift) {
        if (gift != null) {
            this.giftInfo = gift;
            this.giftCost.setText(String.valueOf(gift.getCost() / 100));
            this.giftName.setText(gift.getName());

            Image img = gift.getCoverImg();
            // The picture is loaded only for a non-empty URL, as a 60 by 60 dp thumbnail;
            // otherwise the earlier image is kept.
            if (img != null && !TextUtils.isEmpty(img.URL)) {
                String imgUrl = ImageUrls.getThumbnailUrl(img.URL, Screen.dp(60), Screen.dp(60));
                this.giftImage.setImageURI(Uri.parse(imgUrl));
            }
        }
    }

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // Drops taps within 300 ms of the last accepted one; for example, last at 1000 and now at
        // 1200 gives 200, so the tap returns.
        if (this.giftInfo == null || (clickTime - lastClickTime) < 300) {
            return;
        }

        // Without enough coins, the live room view shows its recharge dialog; with no listener,
        // DialogHelper shows it only for a context whose activity is not finishing.
        if (!CoinAccountManager.getInstance().hasEnoughInCoin(giftInfo.getCost())) {
            if (listener != null) {
                listener.showRechargeDialog();
            } else {
                Context context = getContext();
                if (context != null) {
                    Activity activity = ActivityRouter.getActivity(context);
                    if (activity != null && !activity.isFinishing()) {
                        DialogHelper.showRechargeDialog(context);
                    }
                }
            }
            return;
        }

        // Stamped only after the balance check, so taps that end in a recharge prompt are not
        // debounced.
        lastClickTime = clickTime;

        // The cached hit view may still sit in another cell; it is detached there and added here
        // at full size before show runs.
        GiftHitView giftHit = GiftHitViewCache.getInstance().getView(this.getContext(), liveGift);
        ViewGroup parent = (ViewGroup) giftHit.getParent();
        if (parent == null || parent != this) {
            if (parent != null) {
                parent.removeView(giftHit);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(giftHit, params);
        }
        giftHit.show(this.giftInfo);
    }

    public void setLiveGift(boolean liveGift) {
        this.liveGift = liveGift;
    }

    public void setListener(LiveRoomContract.LiveRoomView listener) {
        this.listener = listener;
    }
}
