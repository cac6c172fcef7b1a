/*
 * Shows a screen for a live session that has ended. It parses the "extra_live_info" intent extra
 * as JSON into a PlanetLiveInfo and shows the background, host name and avatar. The audience count
 * and its hint are shown only when the count is positive. The host id is kept in anchorId, and
 * onClick uses it to open that user's profile from the home button. Both buttons finish the
 * activity.
 */
package com.belvono.starcity.ui.live.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

public class LiveClosedActivity extends MyBaseActivity {

    /**
     * Host user id from the parsed info. It stays 0 when there is no host info, and onClick treats
     * 0 as no profile to open.
     */
    private int anchorId;
    @BindView(R.id.image_live_background)
    SimpleDraweeView backgroundView;
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.text_user_number)
    TextView textUserNumber;
    @BindView(R.id.user_number_hint)
    TextView numberHint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_closed);
        ButterKnife.bind(this);

        loadLiveInfo();
    }

    private void loadLiveInfo() {
        String infoStr = getIntent().getStringExtra("extra_live_info");
        // Returning early leaves the views at their layout defaults and anchorId at 0.
        if (TextUtils.isEmpty(infoStr)) {
            return;
        }
        PlanetLiveInfo liveInfo = (new Gson()).fromJson(infoStr, PlanetLiveInfo.class);
        if (liveInfo == null) {
            return;
        }
        Image background = liveInfo.getBackground();
        if (background != null && !TextUtils.isEmpty(background.URL)) {
            int width = Screen.getWidth();
            int height = Screen.getHeight();
            // Same cap as elsewhere: a 1080x1920 screen requests 720x1280, while 720x1280 or
            // smaller keeps its own size.
            if (width > 720 || height > 1280) {
                width = 720;
                height = 1280;
            }
            loadBackground(Uri.parse(ImageUrls.getThumbnailUrl(background.URL, width, height)));
        }

        User anchorInfo = liveInfo.getAnchorInfo();
        if (anchorInfo != null) {
            anchorId = anchorInfo.getId();
            // Bind anchor name
            String name = anchorInfo.getName();
            if (name != null) {
                userName.setText(name);
            }
            // Bind anchor avatar
            String avatarUrl = anchorInfo.getAvatarURL();
            // Unlike the name, an empty avatar URL is skipped as well as a null one; the avatar is
            // a 50dp square thumbnail.
            if (!TextUtils.isEmpty(avatarUrl)) {
                userAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(avatarUrl, Screen.dp(50.0F), Screen.dp(50.0F))));
            }
        }

        int count = liveInfo.getAudienceCount();
        // The count and its hint are shown or hidden together: a count of 5 shows both, while 0 or
        // less hides both.
        if (count > 0) {
            textUserNumber.setText(String.valueOf(count));
            textUserNumber.setVisibility(View.VISIBLE);
            numberHint.setVisibility(View.VISIBLE);
        } else {
            textUserNumber.setVisibility(View.GONE);
            numberHint.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_home, R.id.btn_back})
    public void onClick(View view) {
        // finish runs for both buttons. The profile is still opened afterward, because finish only
        // asks for this activity to close and does not stop the rest of the method.
        finish();
        switch (view.getId()) {
            case R.id.btn_home:
                // With no host info, home just closes this screen without opening a profile.
                if (anchorId != 0) {
                    startActivity(ActivityRouter.getUserProfileIntent(this, anchorId));
                }
                break;
        }
    }

    private void loadBackground(Uri uri) {
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setRetainImageOnFailure(true)
                .setOldController(backgroundView.getController()).build();
        backgroundView.setController(controller);
    }
}
