/*
 * Shows a summary screen after a live session. It reads a JSON string from the launching intent's
 * "extra_live_close_info" extra and parses it with Gson into a PlanetLiveInfo. From that it fills
 * the background, host name and avatar, audience count, coin total, duration and a three-column
 * grid of suggested users. onCreate binds the views and builds the grid adapter before
 * bindLiveInfo runs, because bindLiveInfo writes into those views and hands the users to that
 * adapter. The back button only finishes the activity.
 */
package com.belvono.starcity.ui.live.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
import com.belvono.starcity.ui.live.adapter.SuggestUserAdapter;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.ImageUrls;

import im.actor.sdk.util.Screen;

import java.util.List;

public class LiveCloseActivity extends MyBaseActivity {

    @BindView(R.id.image_live_background)
    SimpleDraweeView backgroundView;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.star_time)
    TextView starTime;
    @BindView(R.id.star_traveller)
    TextView starTraveller;
    @BindView(R.id.star_contribute)
    TextView starContribute;
    @BindView(R.id.suggest_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.user_list_title)
    View titleView;

    private SuggestUserAdapter adapter;

    /**
     * Column count of the suggested-user grid, so each row holds three users.
     */
    public static final int SPAN_COUNT_LIVE = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_close);
        // Binding must come before initRecyclerView and bindLiveInfo, since both use the bound
        // fields, which are null until this call.
        ButterKnife.bind(this);

        initRecyclerView();

        // Dynamic padding
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // On KITKAT and newer, the content is pushed down by the status bar height so it
            // starts below the bar; older versions get no top padding.
            int statusBarHeight = Screen.getStatusBarHeight();
            content.setPadding(0, statusBarHeight, 0, 0);
        }

        String infoStr = getIntent().getStringExtra("extra_live_close_info");
        // A missing or empty extra skips binding, so the views keep their layout defaults.
        if (!TextUtils.isEmpty(infoStr)) {
            PlanetLiveInfo liveInfo = (new Gson()).fromJson(infoStr, PlanetLiveInfo.class);
            // A null parse result also skips binding.
            if (liveInfo != null) {
                bindLiveInfo(liveInfo);
            }
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT_LIVE));
        adapter = new SuggestUserAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void bindLiveInfo(PlanetLiveInfo liveInfo) {
        Image background = liveInfo.getBackground();
        if (background != null && !TextUtils.isEmpty(background.URL)) {
            int width = Screen.getWidth();
            int height = Screen.getHeight();
            // Caps the requested thumbnail at 720x1280. If either screen side exceeds its limit,
            // both sides are replaced: 1080x1920 becomes 720x1280, and so does 600x1400. A screen
            // of 720x1280 or smaller keeps its own size.
            if (width > 720 || height > 1280) {
                width = 720;
                height = 1280;
            }
            loadBackground(Uri.parse(ImageUrls.getThumbnailUrl(background.URL, width, height)));
        }

        User anchorInfo = liveInfo.getAnchorInfo();
        if (anchorInfo != null) {
            // Bind anchor name
            String name = anchorInfo.getName();
            if (name != null) {
                userName.setText(name);
            }
            // Bind anchor avatar
            String avatarUrl = anchorInfo.getAvatarURL();
            // Only a null URL is skipped; the avatar is requested as an 80dp square thumbnail.
            if (avatarUrl != null) {
                userAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(avatarUrl, Screen.dp(80.0F), Screen.dp(80.0F))));
            }
        }

        // Bind live audience count
        int count = liveInfo.getAudienceCount();
        // Negative counts are shown as 0.
        int audienceCount = count < 0 ? 0 : count;
        starTraveller.setText(String.valueOf(audienceCount));

        // Bind live coins count
        int coins = liveInfo.getCoinCount();
        // Integer division by 100, so 250 shows as 2 and 99 as 0; zero or negative values show 0.
        int coinsCount = coins <= 0 ? 0 : coins / 100;
        starContribute.setText(String.valueOf(coinsCount));

        // Bind live duration
        int durationInSeconds = liveInfo.getDuration();
        // A zero or negative duration, or an empty formatted string, leaves the duration text as
        // laid out.
        if (durationInSeconds > 0) {
            String duration = DateTimeUtils.formatClock(durationInSeconds);
            if (!TextUtils.isEmpty(duration)) {
                starTime.setText(duration);
            }
        }

        // Bind suggest users
        List<User> users = liveInfo.getRecommendUsers();
        // With a null or empty list, the title and grid are both hidden; otherwise both are shown
        // and the adapter gets the list.
        if (users == null || users.isEmpty()) {
            titleView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.resetData(users);
        }
    }

    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        // btn_back is the only id bound to this method, so every click here finishes the activity.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Passing the view's current controller as the old one lets Fresco reuse it.
     * setRetainImageOnFailure keeps the image already shown if the new load fails.
     */
    private void loadBackground(Uri uri) {
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setRetainImageOnFailure(true)
                .setOldController(backgroundView.getController()).build();
        backgroundView.setController(controller);
    }
}
