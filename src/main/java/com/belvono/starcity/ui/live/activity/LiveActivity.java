/*
 * Hosts the live room. onCreate copies the resume flag and the live info JSON from the launch
 * intent into LiveFragment's arguments and keeps the screen on. Later intents carrying a picked or
 * cropped image path send that image into the room and make it the backdrop. The room's callbacks
 * show dialogs for mic invitations and for minimising or leaving, and they can move the fragment's
 * room view into a floating system window. They also step the recorder view and the fragment's
 * presenter through recording. liveFragment is shared by these paths, and each use checks it for
 * null.
 */
package com.belvono.starcity.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.live.contract.LiveEventListener;
import com.belvono.starcity.ui.live.fragment.LiveFragment;
import com.belvono.starcity.ui.live.presenter2.LiveOpenListener;
import com.belvono.starcity.ui.live.presenter2.LiveRecordListener;
import com.belvono.starcity.ui.live.view.LiveRecorderView;
import com.belvono.starcity.ui.live.view.LiveRootView;
import com.belvono.starcity.ui.live.view.LiveWindowView;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

/**
 * The live room screen. It hosts LiveFragment with the extras it was started with
 * (extra_live_info, extra_live_resume), shows the room background, answers the room's events
 * (mic invitations, minimising to the floating window, recording) and takes the background image
 * picked for the room.
 */
public class LiveActivity extends MyBaseActivity implements LiveEventListener, LiveOpenListener, LiveRecordListener {

    private LiveFragment liveFragment;
    private SimpleDraweeView backgroundView;
    private LiveRecorderView recorderView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is showing, so the screen does not sleep during a
        // long room session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live);
        backgroundView = (SimpleDraweeView) findViewById(R.id.live_background);
        recorderView = (LiveRecorderView) findViewById(R.id.live_recorder_view);
        // Registers this activity with the recorder view, which reports back through
        // liveRecordWithCode.
        recorderView.setRecordCallback(this);
        Intent intent = getIntent();
        Bundle args = new Bundle();
        // Each extra is copied into a fresh Bundle: a missing resume flag becomes false and a
        // missing info string is stored as null.
        args.putBoolean(IntentKeys.EXTRA_LIVE_RESUME, intent.getBooleanExtra(IntentKeys.EXTRA_LIVE_RESUME, false));
        args.putString(IntentKeys.EXTRA_LIVE_INFO, intent.getStringExtra(IntentKeys.EXTRA_LIVE_INFO));
        liveFragment = new LiveFragment();
        liveFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.live_container, liveFragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A background picked from the list or cropped from the gallery comes back here.
        String path = intent.getStringExtra(IntentKeys.IMAGE_SELECT_LIVE_BACKGROUND);
        // The list pick is read first; the crop result is read only when the pick extra is empty.
        if (TextUtils.isEmpty(path)) {
            path = intent.getStringExtra(IntentKeys.IMAGE_CROP_RESULT);
        }
        // Both a path and the fragment are needed; without the fragment the picked image is
        // dropped.
        if (!TextUtils.isEmpty(path) && liveFragment != null) {
            liveFragment.sendImageMessage(path);
            changeBackground(null, path.startsWith("/") ? Uri.fromFile(new java.io.File(path)).toString() : path, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel, then minimises the room to the floating window.
        if (liveFragment != null && liveFragment.isLiveFinished()) {
            return;
        }
        showMiniLiveWithDialog();
    }

    //region LiveEventListener
    @Override
    public void showJoinMicApply(String text, int inviterId) {
        // Confirming passes the inviter's id to setLiveStatus; cancelling passes the same id to
        // setAudienceCount.
        DialogHelper.showConfirmDialog(this, text, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (liveFragment != null) {
                    liveFragment.setLiveStatus(inviterId);
                }
            }

            @Override
            public void onCancel() {
                if (liveFragment != null) {
                    liveFragment.setAudienceCount(inviterId);
                }
            }
        });
    }

    @Override
    public void joinMicrophoneByMySelf(int userId) {
        if (liveFragment != null) {
            // A userId of 0 means the current user, so it is replaced by the messenger's own uid
            // before the fragment is told.
            liveFragment.setLiveStatus(userId == 0 ? ActorSDKMessenger.myUid() : userId);
        }
    }

    @Override
    public void changeBackground(String planetPicture, String url, boolean isShow) {
        // Only url is read here; an empty url leaves the current background in place.
        if (backgroundView != null && !TextUtils.isEmpty(url)) {
            backgroundView.setImageURI(Uri.parse(url));
        }
    }

    @Override
    public void showMiniLive(boolean showWithDialog) {
        // The dialog path hands the choice to showMiniLiveWithDialog, whose first item calls back
        // here with false.
        if (showWithDialog) {
            showMiniLiveWithDialog();
            return;
        }
        LiveRootView rootView = liveFragment != null ? liveFragment.getRootView() : null;
        // Without a room view there is nothing to float, so the screen simply closes.
        if (rootView == null) {
            finish();
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_PHONE draws over other apps and needs the overlay permission. If creating or adding
        // the window throws, the catch shows the permission toast and keeps this screen open.
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.START | Gravity.TOP;
        // Neither touch-modal nor focusable, so touches outside the bubble and key input reach
        // whatever lies underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = Screen.dp(60);
        params.height = Screen.dp(60);
        // The bubble is 60dp wide, and x is the screen width minus 70dp, leaving a 10dp gap at the
        // right edge; y puts it 120dp below the top.
        params.x = Screen.getWidth() - Screen.dp(70);
        params.y = Screen.dp(120);
        try {
            LiveWindowView windowView = LiveWindowView.obtainInstance(getApplicationContext());
            windowView.setInitParam(rootView);
            // The room view leaves this screen's fragment and is kept by the window until resumed.
            windowView.getRootView();
            windowView.addToWindow(params);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToastAsync(this, "悬浮窗开启失败，请检查悬浮窗权限");
            return;
        }
        // The activity finishes only after the window has taken the room view, so the room stays
        // alive in the bubble.
        finish();
    }

    @Override
    public void showRecordLayout() {
        recorderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMiniLiveWithDialog() {
        // The second item's label depends on whether the current user is the live's host: the host
        // gets the close wording, others the leave wording.
        final int hostId = liveFragment != null ? liveFragment.getLiveHostId() : -1;
        final boolean isHost = hostId == ActorSDKMessenger.myUid();
        DialogHelper.showItemsDialog(this, new String[]{"最小化星球", isHost ? "关闭星球" : "离开星球"},
                (dialog, which) -> {
                    // Item 0 minimises without asking again. Item 1 ends the live through the room
                    // view, or just closes the screen when there is no room view.
                    if (which == 0) {
                        showMiniLive(false);
                    } else if (liveFragment != null && liveFragment.getRootView() != null) {
                        liveFragment.getRootView().endLive();
                    } else {
                        finish();
                    }
                });
    }
    //endregion

    //region LiveOpenListener
    @Override
    public void onLiveOpened(PlanetLiveInfo info) {
    }

    @Override
    public void onPrepareReady() {
    }
    //endregion

    //region LiveRecordListener
    @Override
    public void liveRecordWithCode(int resultCode) {
        // Branches on the recorder state. From idle, recording starts into the cache file. A
        // report while starting stops the recording and confirms it. A report while recording only
        // warns that it is too short. Stopped tears the recorder down.
        switch (resultCode) {
            case STATE_IDLE:
                recorderView.startRecording();
                if (liveFragment != null && liveFragment.getPresenter() != null) {
                    // The presenter is given the cache file path. Without a presenter, only the
                    // recorder view changes state.
                    liveFragment.getPresenter().startRecording(getRecordFile().getPath());
                }
                break;
            case STATE_STARTING:
                stopRecording();
                ToastUtils.showToastAsync(this, "录制完成");
                break;
            case STATE_RECORDING:
                ToastUtils.showToastAsync(this, "录制时间太短");
                break;
            case STATE_STOPPED:
                stopRecording();
                break;
        }
    }

    private void stopRecording() {
        // The view is stopped and hidden before the presenter, so the recorder disappears even
        // when no presenter exists.
        recorderView.stopRecording();
        recorderView.setVisibility(View.GONE);
        if (liveFragment != null && liveFragment.getPresenter() != null) {
            liveFragment.getPresenter().stopRecording();
        }
    }

    /**
     * The RTC engine records the room into this file in the app's cache.
     */
    File getRecordFile() {
        // Returns the same path on every call, in the app's cache directory.
        return new File(getCacheDir(), "live_record.aac");
    }
    //endregion

}
