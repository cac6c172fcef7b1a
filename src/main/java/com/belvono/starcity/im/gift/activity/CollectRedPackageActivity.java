/*
 * Reads the packet id, sender id and wish from the launch intent, fills the screen, and loads the
 * sender through initUserInfo. A collect tap sends one CollectRedPackageRequest, and
 * handleCollectResponse and handleCollectError take the outcome and clear the collecting flag. On
 * success the out-coin bill goes to CoinAccountManager before RedPackageOpenActivity starts and
 * this screen closes.
 */
package com.belvono.starcity.im.gift.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.CoinAccountManager;
import com.belvono.starcity.model.RedPackage;
import com.belvono.starcity.model.request.CollectRedPackageRequest;
import com.belvono.starcity.model.request.SendRedPackageRequest;
import com.belvono.starcity.model.response.RedPackageResponse;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.util.Screen;

import java.util.Locale;

/**
 * A red packet someone sent in a private chat, unopened: its sender and wish, and the button that
 * collects it. A collected packet goes to the wallet and opens RedPackageOpenActivity with its
 * amount.
 */
public class CollectRedPackageActivity extends BaseRedPackageActivity implements View.OnClickListener {

    private int packageId;
    private int fromUserId;
    private String wish;
    /**
     * Blocks a second collect request while one is pending. onClick sets it and both handlers
     * clear it.
     */
    private boolean collecting;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_collect);

        Intent intent = getIntent();
        packageId = intent.getIntExtra(IntentKeys.EXTRA_RED_PACKAGE_ID, 0);
        fromUserId = intent.getIntExtra(IntentKeys.EXTRA_RED_PACKAGE_PEER, 0);
        wish = intent.getStringExtra(IntentKeys.EXTRA_RED_PACKAGE_WISH);
        // A missing extra reads as 0, so a launch without the packet id or sender id closes at
        // once.
        if (packageId == 0 || fromUserId == 0) {
            finish();
            return;
        }

        final SimpleDraweeView senderAvatar = (SimpleDraweeView) findViewById(R.id.sender_avatar);
        final TextView senderName = (TextView) findViewById(R.id.sender_name);
        ((TextView) findViewById(R.id.text_wish)).setText(wish);
        findViewById(R.id.btn_collect).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // The avatar and name views are captured here so the callback can fill them once the
        // sender's info arrives.
        initUserInfo(fromUserId, new UserInfoCallback() {
            @Override
            public void onAvatarLoaded(String url) {
                if (!TextUtils.isEmpty(url)) {
                    // The thumbnail is requested at the drawn size, 45dp converted to pixels, for
                    // both width and height.
                    int px = Screen.dp(45);
                    senderAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(url, px, px)));
                }
            }

            @Override
            public void onNameLoaded(String name) {
                if (!TextUtils.isEmpty(name)) {
                    // A sender named Ann, for example, shows as "Ann的红包".
                    senderName.setText(String.format(Locale.CHINA, "%s的红包", name));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            finish();
        } else if (v.getId() == R.id.btn_collect && !collecting) {
            collecting = true;
            ApiClient.getService()
                    .collectRedPackage(new CollectRedPackageRequest(packageId, fromUserId,
                            SendRedPackageRequest.TYPE_ONE_ONE))
                    .compose(RxSchedulers.<RedPackageResponse>ioMainTransformer())
                    .subscribe(CollectSuccessAction.create(this),
                            new SafeErrorAction(CollectFailureAction.create(this)));
        }
    }

    static void handleCollectResponse(CollectRedPackageActivity activity, RedPackageResponse response) {
        activity.collecting = false;
        // A packet is read only from a non-null response, and each failure path below shows a
        // toast and then closes the screen.
        RedPackage redPackage = response == null ? null : response.getRedPacketInfo();
        if (response == null || !response.isSuccessful() || redPackage == null) {
            // The server's own Message is preferred, and an empty or absent one falls back to the
            // expired-packet text.
            ToastUtils.showToast(activity, response != null && !TextUtils.isEmpty(response.Message)
                    ? response.Message : "红包已失效");
            activity.finish();
            return;
        }
        // The wallet is updated with the collected bill before the open screen shows the amount.
        CoinAccountManager.getInstance().onOutCoinBill(redPackage.getToUserSoutcoinBill());
        // The sender and wish are passed on so the open screen shows the same packet, and the
        // amount is its value in soutcoin.
        Intent intent = new Intent(activity, RedPackageOpenActivity.class)
                .putExtra(IntentKeys.EXTRA_RED_PACKAGE_PEER, activity.fromUserId)
                .putExtra(IntentKeys.EXTRA_RED_PACKAGE_NUM, redPackage.getValueInSoutcoin())
                .putExtra(IntentKeys.EXTRA_RED_PACKAGE_WISH, activity.wish);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike a failed response, an error keeps the screen open, and because collecting is cleared
     * the user can tap collect again.
     */
    static void handleCollectError(CollectRedPackageActivity activity, Throwable error) {
        activity.collecting = false;
        error.printStackTrace();
        ToastUtils.showToast(activity, "网络异常，请稍后再试");
    }
}
