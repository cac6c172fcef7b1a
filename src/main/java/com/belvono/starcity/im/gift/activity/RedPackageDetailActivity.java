/*
 * Shows the details of an already handled red package. It reads a peer id and a JSON package
 * description from the launching intent, then asks the base class to load the sender's avatar and
 * name through a callback. It parses the JSON with Gson into a RedPackage and fills the wish,
 * amount, coin label and state text. The layout must be set and bound before any view field is
 * used.
 */
package com.belvono.starcity.im.gift.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.RedPackage;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class RedPackageDetailActivity extends BaseRedPackageActivity {

    @BindView(R.id.sender_avatar) SimpleDraweeView senderAvatar;
    @BindView(R.id.sender_name) TextView senderName;
    @BindView(R.id.text_wish) TextView textWish;
    @BindView(R.id.text_red_package_number) TextView textRedPackageNumber;
    @BindView(R.id.text_coin_type) TextView textCoinType;
    @BindView(R.id.state_text) TextView stateText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // 0 is the default when the extra is absent, so a missing peer and a peer of 0 are handled
        // the same way.
        int peer = intent.getIntExtra("extra_red_package_peer", 0);
        String infoJson = intent.getStringExtra("extra_red_package_info");
        // Both extras are required; without them the screen closes at once and skips all loading.
        if (peer == 0 || TextUtils.isEmpty(infoJson)) {
            onBackPressed();
            return;
        }

        // load user info
        BaseRedPackageActivity.UserInfoCallback callback = new BaseRedPackageActivity.UserInfoCallback() {
            @Override
            public void onAvatarLoaded(String url) {
                if (url != null) {
                    senderAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(url, Screen.dp(45), Screen.dp(45))));
                }
            }

            @Override
            public void onNameLoaded(String name) {
                if (name != null) {
                senderName.setText(name);
            }
            }
        };
        // The callback may run after onCreate returns; each handler ignores a null value and
        // leaves the view as laid out.
        initUserInfo(peer, callback);

        // load package info
        RedPackage redPackage = new Gson().fromJson(infoJson, RedPackage.class);
        if (redPackage != null) {
            textWish.setText(redPackage.getWish());

            int money = 0;
            // The signed-in user as recipient gets the coupon label, the stored-in-wallet state
            // and getValueInSoutcoin; any other viewer gets the coin label, the
            // claimed-by-other-party state and getValueInSincoin.
            if (redPackage.getToUserID() == ActorSDKMessenger.myUid()) {
                textCoinType.setText("波波券");
                stateText.setText("已存入我的钱包，可用于消费");
                money = redPackage.getValueInSoutcoin();
            } else {
                textCoinType.setText("波波币");
                stateText.setText("对方已领取");
                money = redPackage.getValueInSincoin();
            }
            // Integer division drops the remainder, so a stored value of 250 is shown as 2.
            money = money / 100;
            textRedPackageNumber.setText(String.valueOf(money));
        }
    }
}
