/*
 * Walks the host through opening a live in one container. LiveCreateFragment comes first.
 * LiveReadyFragment follows once onLiveOpened delivers the created live, and LiveActivity opens
 * when onPrepareReady fires. A background picked or cropped elsewhere arrives through onNewIntent
 * and goes to both the create fragment and the backdrop view. liveInfo carries the created live
 * from onLiveOpened to onPrepareReady.
 */
package com.belvono.starcity.ui.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.live.fragment.LiveCreateFragment;
import com.belvono.starcity.ui.live.fragment.LiveReadyFragment;
import com.belvono.starcity.ui.live.presenter2.LiveOpenListener;
import com.belvono.starcity.util.router.IntentKeys;

import java.io.File;

/**
 * Opening a live planet: LiveCreateFragment (question and background, then createLive), the 3-2-1
 * LiveReadyFragment, then LiveActivity with the created live.
 */
public class LivePrepareActivity extends MyBaseActivity implements LiveOpenListener {

    private LiveCreateFragment createFragment;
    private SimpleDraweeView backgroundView;
    private PlanetLiveInfo liveInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_prepare);
        backgroundView = (SimpleDraweeView) findViewById(R.id.live_background);
        createFragment = new LiveCreateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.live_container, createFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The background picked in LiveBgActivity (or cropped from the gallery) comes back here.
        String path = intent.getStringExtra(IntentKeys.IMAGE_SELECT_LIVE_BACKGROUND);
        if (TextUtils.isEmpty(path)) {
            path = intent.getStringExtra(IntentKeys.IMAGE_CROP_RESULT);
        }
        if (!TextUtils.isEmpty(path) && createFragment != null) {
            // The path is wrapped as an Image with zero width and height and a jpg format string
            // for the create fragment.
            createFragment.setImage(new Image(path, 0, 0, "format/jpg"));
            // Absolute paths become file URIs; other strings are parsed as they are.
            backgroundView.setImageURI(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
        }
    }

    @Override
    public void onLiveOpened(PlanetLiveInfo info) {
        liveInfo = info;
        // commitAllowingStateLoss lets the swap go ahead even when the callback comes after the
        // activity's state was saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.live_container, new LiveReadyFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onPrepareReady() {
        // Without a created live the screen just closes and no room opens.
        if (liveInfo != null) {
            Intent intent = new Intent(this, LiveActivity.class);
            // The live goes in the same Gson JSON form under the same key that LiveEnterActivity
            // uses, so LiveActivity reads both the same way.
            intent.putExtra(IntentKeys.EXTRA_LIVE_INFO, new Gson().toJson(liveInfo));
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, 0);
        }
        finish();
    }
}
