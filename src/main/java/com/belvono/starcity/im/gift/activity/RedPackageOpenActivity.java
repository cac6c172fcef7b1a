/*
 * Shows a red package that has just been opened. The amount and wish come straight from intent
 * extras, not from parsed JSON. It fills those views first, then asks the base class for the
 * sender's avatar and name through a callback that updates the header. It closes itself when the
 * peer, amount or wish is missing.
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
import com.belvono.starcity.R;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

import java.util.Locale;

public class RedPackageOpenActivity extends BaseRedPackageActivity {

    @BindView(R.id.sender_avatar) SimpleDraweeView senderAvatar;
    @BindView(R.id.sender_name) TextView senderName;
    @BindView(R.id.text_wish) TextView textWish;
    @BindView(R.id.text_red_package_number) TextView textRedPackageNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_open);
        ButterKnife.bind(this);

        // init views from intent's extra
        Intent intent = getIntent();
        int peerId = intent.getIntExtra("extra_red_package_peer", 0);
        int packageNumber = intent.getIntExtra("extra_red_package_num", 0);
        String packageWish = intent.getStringExtra("extra_red_package_wish");
        // An amount of 0 counts as missing, as does a null or empty wish; any one of these closes
        // the screen.
        if (peerId == 0 || packageNumber == 0 || TextUtils.isEmpty(packageWish)) {
            onBackPressed();
            return;
        }
        textWish.setText(packageWish);
        // The amount extra is divided by 100 with integer division: 1250 displays as 12, and 99
        // displays as 0.
        textRedPackageNumber.setText(String.valueOf(packageNumber / 100));

        // load user info
        BaseRedPackageActivity.UserInfoCallback callback = new BaseRedPackageActivity.UserInfoCallback() {
            @Override
            public void onAvatarLoaded(String url) {
                // Unlike the other red package screens, this check also skips an empty string, not
                // just null.
                if (!TextUtils.isEmpty(url)) {
                    int px = Screen.dp(45);
                    senderAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(url, px, px)));
                }
            }

            @Override
            public void onNameLoaded(String name) {
                if (!TextUtils.isEmpty(name)) {
                    // The name is wrapped in a fixed Chinese suffix; Locale.CHINA fixes the
                    // formatting locale whatever the device setting.
                    senderName.setText(String.format(Locale.CHINA, "%s的红包", name));
                }
            }
        };
        initUserInfo(peerId, callback);
    }
}
