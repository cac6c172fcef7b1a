/*
 * Base screen for a voice call, shared by the calling and answering subclasses. handleIntent takes
 * the session from SessionHelper and reads the peer id, channel and an optional timer base. It
 * then either resumes a connected view or calls prepareCall and animates a ripple until the call
 * connects. CallStateListener callbacks are posted to a main-thread Handler, which switches the
 * layout, runs the Chronometer and reports outcomes through CallNotifier. The peer's name and
 * avatar come from the local user cache or the server, and gifts arrive through a ValueModel
 * subscribed only while the screen is resumed.
 */
package com.belvono.starcity.im.call;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.call2.CallManager;
import com.belvono.starcity.im.call2.SessionHelper;
import com.belvono.starcity.im.callstate.CallStateListener;
import com.belvono.starcity.im.gift.view.GiftControlView;
import com.belvono.starcity.im.gift.view.GiftShowView;
import com.belvono.starcity.model.DcInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.response.ResidentInfoResponse;
import com.belvono.starcity.ui.base.MyBaseToolbarActivity;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.ui.ConfirmCallback;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import ezy.assist.compat.SettingsCompat;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserGift;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.runtime.mvvm.Value;
import im.actor.runtime.mvvm.ValueChangedListener;
import im.actor.runtime.mvvm.ValueModel;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public abstract class PhoneActivity extends MyBaseToolbarActivity implements CallStateListener,
        ValueChangedListener<UserGift> {

    /**
     * Session from SessionHelper; null until handleIntent, which finishes the activity when no
     * session exists.
     */
    protected CallManager callController;

    protected String peerId;
    protected String channel;

    private int avatarStyle;
    private String displayName;
    private String avatarUrl;

    /**
     * Main-looper handler that every call-state callback posts through, so view updates run on the
     * UI thread whatever thread calls the listener; its queue is cleared in onDestroy.
     */
    private Handler mainHandler;

    /**
     * Local toggle state for mute and speakerphone; both start false, and each tap flips one and
     * pushes the new value to the controller.
     */
    private boolean muted;
    private boolean handedOff;

    /**
     * Ripple animation subscription, non-null only while polling is active.
     */
    private Subscription timerSubscription;

    @BindView(R.id.rootContainer)        FrameLayout mRootContainer;
    @BindView(R.id.media_layout)         LinearLayout mediaLayout;
    @BindView(R.id.animate_ripple)       ImageView rippleImageView;
    @BindView(R.id.text_state)           TextView textState;
    @BindView(R.id.call_avatar)          SimpleDraweeView callAvatar;
    @BindView(R.id.call_name)            TextView callName;
    @BindView(R.id.ct_call_timer)        Chronometer callTimer;

    @BindView(R.id.space_center)         Space spaceCenter;
    @BindView(R.id.btn_answer)           TextView answerButton;
    @BindView(R.id.btn_hangup)           TextView hangupButton;    //主动挂断按钮

    @BindView(R.id.btn_shrink)           ImageView mShrinkButton;  //最小化
    @BindView(R.id.btn_mute)             TextView mMuteButton;     //静音按钮
    @BindView(R.id.btn_hand_off)         TextView mHandOffButton;  //免提按钮
    @BindView(R.id.gift_control_view)    GiftControlView mGiftControlView;
    @BindView(R.id.gift_show_layout)     GiftShowView mGiftShowView;

    /**
     * Stays null when peerId is not a number, in which case neither the gift model nor the caller
     * info is loaded.
     */
    private Peer peer;
    private ValueModel<UserGift> giftModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no cached user the activity finishes before any view is bound, so onDestroy must
        // cope with unbound fields.
        if (UserCache.getInstance().getUser() == null) {
            finish();
            return;
        }

        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_call);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            mRootContainer.setFitsSystemWindows(true);
        }

        mainHandler = new Handler(Looper.getMainLooper());

        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        callController = SessionHelper.getSession();
        if (callController == null) {
            finish();
            return;
        }

        callController.connect();

        // 获取页面参数
        peerId = intent.getStringExtra("extra_call_peer_id");
        channel = intent.getStringExtra("extra_call_channel");
        // A positive base is an elapsedRealtime value from an already connected call. The screen
        // then skips ringing, keeps the ripple on its last frame and continues the chronometer
        // from that base, so the shown duration includes time spent before this screen. Otherwise
        // the subclass prepares the call and the ripple animates until onCallConnected.
        long base = intent.getLongExtra("extra_call_base", 0L);
        if (TextUtils.isEmpty(peerId) || TextUtils.isEmpty(channel)) {
            finish();
            return;
        }

        // Registered only after the extras pass the check; onDestroy removes it whenever a
        // controller exists.
        callController.addCallListener(this);

        textState.setText("正在呼叫...");
        callTimer.setFormat("通话时长：%s");
        // A touch on the gift display first closes an open gift control panel, and the touch is
        // consumed only in that case.
        mGiftShowView.setOnTouchListener(this::shouldInterceptTouch);
        loadCallee();
        if (base > 0) {
            rippleImageView.setImageResource(R.drawable.icon_ripple_3);
            textState.setText("正在呼叫...");
            textState.setVisibility(View.GONE);
            resetTimer(base);
            startTimer();
            showConnectedLayout();
        } else {
            prepareCall();
            startPolling();
        }
    }

    protected abstract void prepareCall();

    boolean shouldInterceptTouch(View v, MotionEvent event) {
        if (mGiftControlView != null && mGiftControlView.hideIfVisible()) {
            return true;
        }
        return false;
    }

    private void loadCallee() {
        // 尝试直接从cache里面拿
        int uid = -1;
        try {
            // A non-numeric id logs the error and leaves uid at -1, which skips everything below;
            // an id of "-1" is treated the same way.
            uid = Integer.valueOf(peerId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (uid != -1) {
            peer = Peer.fromUniqueId(uid);
            giftModel = ActorSDKMessenger.messenger().getGiftHiting(peer.getPeerId(), ActorSDKMessenger.myUid());

            // Cached info is used first. Only on a miss is the server asked, and its answer
            // reaches onResidentInfo on the main thread through ioMainTransformer.
            IMUserInfo userInfo = IMUserUpdateContext.getInstance().get(uid);
            if (userInfo != null) {
                showCaller(userInfo.name, userInfo.avatar, userInfo.gender);
            } else {
                // 从服务器拉
                ApiClient
                        .getService()
                        .getResidentInfo(uid)
                        .compose(RxSchedulers.<ResidentInfoResponse>ioMainTransformer())
                        .subscribe(this::onResidentInfo,
                                new SafeErrorAction(Throwable::printStackTrace));
            }
        }
    }

    void onResidentInfo(ResidentInfoResponse response) {
        // An unsuccessful or empty response leaves the name and avatar as they are, and no error
        // is shown.
        if (response == null || !response.isSuccessful()) {
            return;
        }

        User user = response.ResidentInfo;
        if (user == null) {
            return;
        }

        cacheUser(user);
        showCaller(user.Name, user.AvatarURL, user.Gender);
    }

    /**
     * Stores the fetched user in IMUserUpdateContext and asks the messenger to load the user when
     * it is not known locally. The extra string marks this user's side of the DcInfo pair together
     * with its expiry: if my uid is the receiver id and the expiry is "E", extra is
     * "isReceiver:E". Matching neither id leaves extra null and the expiry unused.
     */
    private void cacheUser(User user) {
        String extra = null;
        DcInfo dcInfo = user.DCInfo;
        if (dcInfo != null) {
            int myUid = ActorSDKMessenger.myUid();
            if (myUid == dcInfo.getReceiverID()) {
                extra = "isReceiver:";
            } else if (myUid == dcInfo.getSenderID()) {
                extra = "isSender:";
            }
            String expire = dcInfo.getExpireTime();
            if (extra != null && !TextUtils.isEmpty(expire)) {
                extra = extra + expire;
            }
        }
        // ChatMode 1 becomes true, any other value false.
        IMUserInfo userInfo = new IMUserInfo(user.Name, user.AvatarURL, extra,
                user.IsFriend, user.IsFollowed, user.InBlackList, (user.ChatMode == 1 ? true : false),
                user.Gender, user.Horoscope);
        IMUserUpdateContext.getInstance().add(user.Id, userInfo);

        // The missing-user load is attempted only while the messenger reports a connection;
        // offline, the user is not requested again from here.
        if (ActorSDKMessenger.users() == null || ActorSDKMessenger.users().getEngine().getValue(user.Id) == null) {
            BooleanValueModel isConnected = ActorSDKMessenger.messenger().getGlobalState().getIsConnected();
            if (isConnected != null && isConnected.get()) {
                List<ApiUserOutPeer> missingUsers = new ArrayList<>();
                // 本地没有该用户时，从服务器拉数据
                missingUsers.add(new ApiUserOutPeer(user.Id, user.AccessSalt));
                ActorSDKMessenger.messenger()
                        .loadMissingUsers(missingUsers)
                        .then(PhoneActivity::ignoreResult)
                        .failure(Throwable::printStackTrace);
            }
        }
    }

    /**
     * Completion callback for loadMissingUsers; the result is not used.
     */
    static void ignoreResult(im.actor.runtime.actors.messages.Void result) {
    }

    /**
     * A null name or empty URL keeps the previous values, and the avatar is requested as an 80 dp
     * square thumbnail. The border is always redrawn as a circle with a 2 dp stroke in the color
     * GenderUtils gives for avatarStyle; callers pass the gender here.
     */
    private void showCaller(String displayName, String avatarUrl, int avatarStyle) {
        if (displayName != null) {
            this.displayName = displayName;
            callName.setText(displayName);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
            // 设置头像
            int dimension = Screen.dp(80);
            callAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(avatarUrl, dimension, dimension)));
        }

        this.avatarStyle = avatarStyle;
        int strokeColor = GenderUtils.getGenderColorRes(avatarStyle);
        RoundingParams roundingParams = RoundingParams.asCircle();
        roundingParams.setBorder(getResources().getColor(strokeColor), Screen.dp(2));
        GenericDraweeHierarchy hierarchy = callAvatar.getHierarchy();
        hierarchy.setRoundingParams(roundingParams);
    }

    private void startPolling() {
        // Stopping any earlier animation first means repeated calls never leave two intervals
        // updating the image.
        stopPolling();

        // Ticks are mapped to resources on the io scheduler and applied on the main thread.
        timerSubscription = Observable
                .interval(300L, TimeUnit.MILLISECONDS)
                .map(PhoneActivity::rippleResourceFor)
                .compose(RxSchedulers.<Integer>ioMainTransformer())
                .subscribe(this::setRippleImage,
                        Throwable::printStackTrace);
    }

    /**
     * Ticks arrive every 300 ms and map by tick % 4: 0 gives resource 0, so no ripple frame is
     * shown, and 1 to 3 give the three ripple frames, so one cycle takes 1.2 s. For example tick 6
     * gives 2, which is icon_ripple_2.
     */
    static Integer rippleResourceFor(Long tick) {
        int resId = 0;
        switch ((int) (tick % 4)) {
            case 1:
                resId = R.drawable.icon_ripple_1;
                break;
            case 2:
                resId = R.drawable.icon_ripple_2;
                break;
            case 3:
                resId = R.drawable.icon_ripple_3;
                break;
        }
        return resId;
    }

    void setRippleImage(Integer resource) {
        // The field can be nulled by unbind while ticks are still arriving.
        if (rippleImageView != null) {
            rippleImageView.setImageResource((int) resource);
        }
    }

    private void stopPolling() {
        if (timerSubscription != null) {
            if (!timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            timerSubscription = null;
        }
    }

    // 通话建立
    @Override
    public void onCallConnected() {
        mainHandler.post(this::showConnected);
    }

    /**
     * Setting the chronometer base to now makes the shown duration start at connection;
     * sendDurationResult later subtracts this base.
     */
    final void showConnected() {
        stopPolling();

        // 显示语音时长
        rippleImageView.setImageResource(R.drawable.icon_ripple_3);
        textState.setText("正在呼叫...");
        textState.setVisibility(View.GONE);
        resetTimer(SystemClock.elapsedRealtime());
        startTimer();

        showConnectedLayout();
    }

    // 通话结束
    @Override
    public void onCallEnd() {
        // The end of the call finishes the screen, and onDestroy then stops the timer and polling.
        mainHandler.post(this::finish);
    }

    /**
     * Keeps the screen open with the ended text, and hides the shrink button so a finished call
     * cannot be moved to the floating window.
     */
    final void showEnded() {
        // 显示已结束
        textState.setText("通话结束");
        textState.setVisibility(View.VISIBLE);
        mShrinkButton.setVisibility(View.GONE);
        stopTimer();
    }

    // 通话断开
    @Override
    public void onCallDisConnected() {
        mainHandler.post(this::showEnded);
    }

    // 通话取消，结束原因：挂断，拒绝
    @Override
    public void showCallCanceledInfo(boolean isCalling, boolean rejected) {
        mainHandler.post(() -> sendCallResult(isCalling, rejected));
    }

    void sendCallResult(boolean isCalling, boolean rejected) {
        CallNotifier.notifyCallResult(this, peer, isCalling, rejected);
    }

    // 通话结束，isCalling: true, 主动断开
    @Override
    public void showCallEndedInfo(boolean isCalling) {
        mainHandler.post(() -> sendDurationResult(isCalling));
    }

    void sendDurationResult(boolean isCalling) {
        // The duration is now minus the chronometer base in milliseconds; a base set 90,000 ms
        // earlier gives 90 seconds in the ended message.
        CallNotifier.notifyCallEnded(this, peer, isCalling, (SystemClock.elapsedRealtime() - callTimer.getBase()));
    }

    // 对方无响应
    @Override
    public void showCallFailedInfo() {
        mainHandler.post(this::sendNoResponseResult);
    }

    final void sendNoResponseResult() {
        CallNotifier.notifyNoAnswer(this, peer);
    }

    void showToast(String text) {
        CallNotifier.showMessage(this, text);
    }

    // 拒接原因
    @Override
    public void showCallRefusedByReason(String text) {
        mainHandler.post(() -> showToast(text));
    }

    // 通话接通后，底部按钮显示
    private void showConnectedLayout() {
        mediaLayout.setVisibility(View.VISIBLE);
        spaceCenter.setVisibility(View.GONE);
        answerButton.setVisibility(View.GONE);
        mShrinkButton.setVisibility(View.VISIBLE);
    }

    // 开启计时器
    public void startTimer() {
        callTimer.setVisibility(View.VISIBLE);
        callTimer.start();
    }

    // 结束计时器
    public void stopTimer() {
        callTimer.setVisibility(View.GONE);
        callTimer.stop();
    }

    // 重置计时器
    public void resetTimer(long base) {
        callTimer.setBase(base);
    }

    // 切换静音
    protected void toggleMute() {
        // Mute is passed on as muteMic, and the icon follows the new flag. Nothing changes when
        // there is no controller.
        if (callController != null) {
            muted = !muted;
            callController.muteMic(muted);
            int resId = muted ? R.drawable.icon_call_mute : R.drawable.icon_call_mute_off;
            Drawable drawable = getResources().getDrawable(resId);
            mMuteButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    protected void toggleHandOff() {
        if (callController != null) {
            handedOff = !handedOff;
            // The hand-off flag is passed to setSpeakerphoneEnabled and also picks the button icon.
            callController.setSpeakerphoneEnabled(handedOff);
            int resId = handedOff ? R.drawable.icon_call_hand_off : R.drawable.icon_call_hand;
            Drawable drawable = getResources().getDrawable(resId);
            mHandOffButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // peer may still be null here when peerId was not numeric.
        mGiftControlView.setInitParam(peer);
        if (giftModel != null) {
            // The subscription lasts only from onResume to onPause, so gifts arriving while paused
            // are not shown through this listener.
            giftModel.subscribe(this, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (giftModel != null) {
            giftModel.unsubscribe(this);
        }
    }

    protected void showGiftControl() {
        mGiftControlView.setVisibility(View.VISIBLE);
    }

    /**
     * Without overlay permission it offers the settings screen and the screen stays open, so the
     * user must tap minimize again after granting. With permission it builds a floating view on
     * the application context so that the view outlives this activity. The view is given the peer,
     * channel, caller flag and the chronometer base, so its timer continues the same count, and
     * then this screen finishes.
     */
    protected void minimizeToWindow() {
        if (!SettingsCompat.canDrawOverlays(this)) {
            DialogHelper.showConfirmDialog(
                    this, "语音聊天最小化需要悬浮窗权限，是否开启？", new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            try {
                                SettingsCompat.manageDrawOverlays(PhoneActivity.this);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                ToastUtils.showToastAsync(PhoneActivity.this, "悬浮窗设置失败，请手动开启");
                            }
                        }
                    });
        } else {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.START | Gravity.TOP;
            // Neither focusable nor touch-modal, so touches outside the small window reach what
            // lies beneath it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.width = Screen.dp(90);
            params.height = Screen.dp(90);
            // Places the 90 dp square at the right edge, 120 dp from the top; on a 1080 px wide
            // screen at 3x density, x = 1080 − 270 = 810 px.
            params.x = Screen.getWidth() - Screen.dp(90);
            params.y = Screen.dp(120);

            CallWindowView view = new CallWindowView(MyApplication.getInstance());
            view.setCallInfo(this, peer, channel, (this instanceof CallActivity));
            view.resumeTimer(callTimer.getBase());
            view.addToWindow(params);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes an open gift panel; super is not called, so the screen stays open.
        if (mGiftControlView.hideIfVisible()) {
            return;
        }
    }

    @Override
    protected void onDestroy() {
        if (callController != null) {
            callController.removeCallListener(this);
        }
        // 未绑定视图就结束时计时器为空
        if (callTimer != null) {
            stopTimer();
        }
        if (mainHandler != null) {
            // Drops pending posted callbacks so none of them touches views after destroy.
            mainHandler.removeCallbacksAndMessages(null);
        }
        callTimer = null;
        // Cancels the ripple interval, which would otherwise keep emitting ticks.
        stopPolling();
        super.onDestroy();
    }

    @Override
    public void onChanged(UserGift val, Value<UserGift> valueModel) {
        // Each value the gift model pushes is handed to the gift display.
        mGiftShowView.showGift(val);
    }
}
