/*
 * Shows the screen for a returned red package. It needs only a peer id from the intent. It loads
 * that peer's avatar and name through the base class callback, and shows the hint text only when
 * the peer is not the signed-in user.
 */
package com.belvono.starcity.im.gift.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

public class ReturnRedPackageActivity extends BaseRedPackageActivity {

    @BindView(R.id.sender_avatar) SimpleDraweeView senderAvatar;
    @BindView(R.id.sender_name) TextView senderName;
    @BindView(R.id.hint_text) TextView hintText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_return);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        int peer = intent.getIntExtra("extra_red_package_peer", 0);
        // Without a peer id the screen closes before any loading or visibility change.
        if (peer == 0) {
            onBackPressed();
            return;
        }

        BaseRedPackageActivity.UserInfoCallback callback = new BaseRedPackageActivity.UserInfoCallback() {
            @Override
            public void onAvatarLoaded(String url) {
                if (url != null) {
                    senderAvatar.setImageURI(
                            Uri.parse(
                                    ImageUrls.getThumbnailUrl(url,
                                            Screen.dp(45),
                                            Screen.dp(45))));
                }
            }

            @Override
            public void onNameLoaded(String name) {
                if (name != null) {
                    senderName.setText(name);
                }
            }
        };
        // The user info request starts before the hint visibility is set; the callback only
        // touches the avatar and name views.
        initUserInfo(peer, callback);

        // When the peer id equals the signed-in user's id the hint is removed from layout (GONE);
        // otherwise it is shown.
        if (peer == ActorSDKMessenger.myUid()) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }

    }
}
