/*
 * Drives the screen of one live audio room: it inflates the room layout, binds its child views,
 * routes their clicks, and implements the view interfaces that LivePresenter and GiftQueue call
 * back into. bindLiveInfo has to run first, because it stores the room info, decides whether the
 * current user is the host, creates both presenters, wires the child views to them, and then
 * starts either hosting or watching. The owning Activity and two callbacks are held only through
 * weak references, and each helper re-reads them and skips its work when they are gone or the
 * Activity is finishing. The isClosed flag is set by setLiveClosed and gates queued gifts,
 * entrances, ripples, speaking updates and sound once the room is over, while finishLive and
 * release tear the presenters down.
 */
package com.belvono.starcity.ui.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.gift.view.GiftControlView;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.LiveGiftEvent;
import com.belvono.starcity.model.LiveQuestion;
import com.belvono.starcity.model.PlanetLiveInfo;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.LiveSendGiftEvent;
import com.belvono.starcity.model.live.LiveMessage;
import com.belvono.starcity.ui.live.activity.LiveBgActivity;
import com.belvono.starcity.ui.live.activity.LiveCloseActivity;
import com.belvono.starcity.ui.live.presenter2.LiveView;
import com.belvono.starcity.ui.live.contract.LiveEventListener;
import com.belvono.starcity.ui.live.contract.LiveGiftView;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.ui.live.contract.MicSeatCallback;
import com.belvono.starcity.ui.live.presenter.LivePresenter;
import com.belvono.starcity.ui.live.queue.GiftQueue;
import com.belvono.starcity.ui.share.object.ShareObject;
import com.belvono.starcity.ui.wave.view.WaveEditText;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.ToastUtils;
import com.belvono.starcity.util.ui.UiTextUtils;
import com.belvono.starcity.util.ui.love.LoveShineView;

import im.actor.core.viewmodel.LiveGift;
import im.actor.core.viewmodel.live.Audience;
import im.actor.core.viewmodel.live.AudienceEntrance;
import im.actor.core.viewmodel.live.Ripple;
import im.actor.sdk.util.Screen;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One instance serves as the view for several contracts at once, so the same object is handed to
 * LivePresenter, GiftQueue, the gift panel and the child views. It also watches its own comment
 * field as a TextWatcher and listens for the gift panel's visibility changes.
 */
public class LiveRootView extends ConstraintLayout implements TextWatcher, GiftControlView.OnVisibilityChangedListener, LiveView, LiveGiftView, LiveRoomContract.LiveRoomView {
    private static final String logTag = LiveRootView.class.getSimpleName();
    /**
     * Base delay in milliseconds before a ripple's audience item is refreshed; showRipples
     * subtracts the time already spent between a ripple's occurrence and its dispatch.
     */
    private static final int rippleDelay = 4000;

    @BindView(R.id.live_info_view) LiveTopInfoView liveTopInfoView;
    @BindView(R.id.instance_message) InstanceMessageView instanceMessageView;
    @BindView(R.id.live_user_view) LiveUserView liveUserListView;
    /**
     * Receives single audience items from showAudience(Audience).
     */
    @BindView(R.id.anim_follow_view) LoveShineView audienceAnimView;
    /**
     * Big-gift and small-gift players are read by getCanHitJoin, and each is fed by its own
     * presenter callback.
     */
    @BindView(R.id.anim_big_gift_view) LiveBigGiftView bigGiftView;
    @BindView(R.id.anim_small_gift_view) LiveGiftControlView smallGiftView;
    /**
     * Gift panel; when it reports it is no longer VISIBLE, onVisibilityChanged closes the whole
     * user-content area as well.
     */
    @BindView(R.id.gift_control_view) GiftControlView giftControlView;
    /**
     * Comment input: the enter key, the IME DONE action and the send button all end in
     * sendComment, and afterTextChanged shows the send button only while there is text.
     */
    @BindView(R.id.et_live_comment) WaveEditText commentEditText;

    /**
     * Mic button whose icon is swapped by the mute toggle and reset by identity 3 in
     * showIdentityControls.
     */
    @BindView(R.id.btn_mute) ImageView muteImageView;
    @BindView(R.id.btn_send) View commentSendButton;
    @BindView(R.id.btn_gift) View giftView;

    @BindView(R.id.entrance_view) LiveEntranceView entranceView;
    /**
     * Tip shown while the local mute toggle reports muted; it is separate from micMuteTipView,
     * which follows setMuted.
     */
    @BindView(R.id.mute_mic_right_view) ImageView micRightTipView;
    @BindView(R.id.mic_mute_tip) ImageView micMuteTipView;

    /**
     * userContentView holds the fragment's user info; userDismissView is the backdrop whose click
     * closes every panel through hideUserContent.
     */
    @BindView(R.id.user_content) View userContentView;
    @BindView(R.id.user_content_dismiss) View userDismissView;

    /**
     * Shown or hidden by showIdentityControls depending on the identity value.
     */
    @BindView(R.id.extra_action_layout) View extraActionLayout;
    @BindView(R.id.btn_change_background) View changeBgView;

    /**
     * Visible only while the message list is not scrolled to the bottom; clicking it scrolls down.
     */
    @BindView(R.id.instance_message_bottom) TextView imBottomButton;
    /**
     * Slides in and out through showTopMessage and hideTopMessage; attachCallbacks hides it
     * outright.
     */
    @BindView(R.id.top_message) FrameLayout topMessageLayout;

    // Guide
    @BindView(R.id.guide_background) ImageView guideBackground;
    /**
     * Both guides are shown at most once, since each is marked as shown in AppPreferences at the
     * moment it is made visible.
     */
    @BindView(R.id.guide_mic) ImageView guideMicrophone;

    /**
     * Null until bindLiveInfo supplies it; most readers check for null first.
     */
    private PlanetLiveInfo liveInfo;
    /**
     * Created in bindLiveInfo and null before that, which is why most calls are guarded.
     */
    private LivePresenter livePresenter;
    /**
     * Queue for paged gift items; it is fed by showPagedItems and released in finishLive.
     */
    private GiftQueue messagePresenter;

    // Activity context
    private WeakReference<Activity> activityRef;
    /**
     * Both callback references are replaced by bindLiveInfo and by attachCallbacks; readers must
     * expect get() to return null.
     */
    private WeakReference<LiveEventListener> liveActionCallbackRef;
    private WeakReference<MicSeatCallback> fragmentCallbackRef;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread running the
     * constructor; presenter callbacks re-post their UI work through it.
     */
    private Handler mainHandler;

    /**
     * 0 until bound. finishLive treats 0 as "no host", so it skips opening the profile.
     */
    private int liveHostId;
    /**
     * True when the current user is the room's host; it decides between hosting and watching, and
     * which guides appear.
     */
    private boolean isAnchor;
    /**
     * Set by setLiveClosed; it is cleared again on each bindLiveInfo and attachCallbacks call.
     */
    private boolean isClosed;

    public LiveRootView(Context context) {
        this(context, null, 0);
    }

    public LiveRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself so the layout's ids become its children; ButterKnife.bind
        // must come after, or the bound fields would not be found.
        inflate(context, R.layout.view_live_root, this);
        ButterKnife.bind(this);
        isClosed = false;
        mainHandler = new Handler();
        // A tap on the root's own area drops the keyboard and the comment field's focus.
        setOnClickListener(this::hideKeyboardOnClick);
        commentEditText.setOnEnterClickListener(this::sendComment);
    }

    /**
     * Forwards IME DONE to the send button's click so keyboard and button share one path; other
     * actions return false and keep their default handling.
     */
    boolean onCommentEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            commentSendButton.callOnClick();
            handled = true;
        }
        return handled;
    }

    /**
     * Acts only while the field has focus, hiding the keyboard before focus is cleared.
     */
    void hideKeyboardOnClick(View view) {
        if (commentEditText != null) {
            if (commentEditText.hasFocus()) {
                KeyboardUtil.hideKeyboard(commentEditText);
                commentEditText.clearFocus();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach, and unregistration with detach, because the default
        // bus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Entry point for a room: the flags and weak references are always refreshed, but everything
     * else runs only for non-null info. Order matters here. liveInfo is stored before
     * changeBackground writes into it, and the presenter is attached before streaming starts so
     * its callbacks reach this view. A resumed room re-enters streaming instead of entering it.
     */
    public void bindLiveInfo(final Activity activity,
                             final PlanetLiveInfo info,
                             final LiveEventListener liveEventListener,
                             final MicSeatCallback fragmentCallback,
                             boolean resumed) {
        isClosed = false;
        liveInfo = info;
        activityRef = new WeakReference<>(activity);
        liveActionCallbackRef = new WeakReference<>(liveEventListener);
        fragmentCallbackRef = new WeakReference<>(fragmentCallback);

        if (liveInfo != null) {
            AppLogger.logVerbose(logTag, "liveId : " + liveInfo.getId() + "  playUrl: " + liveInfo.getRtmpPlayURL());
            // Stays 0 when bindLiveInfo never receives info, which finishLive(boolean) reads as
            // "no host".
            liveHostId = liveInfo.getUserID();
            isAnchor = UserCache.getInstance().isCurrentUser(liveHostId);
            // Show guide
            AppPreferences preferences = AppPreferences.getInstance();
            // The background guide appears once, and only for the host.
            if (isAnchor && preferences.needChangeBackgroundGuide()) {
                guideBackground.setVisibility(VISIBLE);
                preferences.markChangeBackgroundGuideShown();
            }
            User anchorInfo = liveInfo.getAnchorInfo();
            giftControlView.setOnVisibilityChanged(this);
            // The gift target defaults to the anchor; showGiftPanel can retarget it to another
            // user.
            giftControlView.setTarget(this, liveInfo.getId(), anchorInfo);
            // Init presenters
            livePresenter = new LivePresenter(this, liveInfo.getId(), liveInfo);
            messagePresenter = new GiftQueue(this);
            // Set views
            changeBackground(liveInfo.getBackground());
            liveTopInfoView.setLiveInfo(liveInfo);
            bigGiftView.setLiveView(this);
            smallGiftView.setLiveView(this);
            liveTopInfoView.setLiveView(this);
            instanceMessageView.setLiveView(this);
            liveUserListView.setParentPresenter(livePresenter);
            liveUserListView.setAnchor(anchorInfo);
            instanceMessageView.setParentPresenter(livePresenter);
            livePresenter.attachView(this);
            // resumed picks reEnterStreaming over enterStreaming; either way the view is already
            // attached.
            if (resumed) {
                livePresenter.reEnterStreaming();
            } else {
                livePresenter.enterStreaming();
            }
            if (isAnchor) {
                livePresenter.startHosting();
            } else {
                // A viewer's mute tip starts from the mic state carried in the room info, before
                // watching begins.
                setMuted(liveInfo.isMicIsMuted());
                livePresenter.watchStream();
            }
            // Set edittext watcher
            commentEditText.addTextChangedListener(this);
            commentEditText.setOnEditorActionListener(this::onCommentEditorAction);
        }
    }

    /**
     * Moves the room onto a new owner and new callbacks while keeping the presenters and room
     * state. It re-sends the stored background to the new listener and hides the top message bar.
     */
    public void attachCallbacks(final Activity activity, final LiveEventListener liveEventListener, final MicSeatCallback fragmentCallback) {
        isClosed = false;
        activityRef = new WeakReference<>(activity);
        liveActionCallbackRef = new WeakReference<>(liveEventListener);
        fragmentCallbackRef = new WeakReference<>(fragmentCallback);
        if (liveInfo != null) {
            changeBackground(liveInfo.getBackground());
        }
        if (topMessageLayout != null) {
            topMessageLayout.setVisibility(GONE);
        }
    }


    /**
     * Returns null when there is no room info, no anchor, or the anchor has no avatar URL.
     */
    public String getHostAvatarUrl() {
        String url = null;
        if (liveInfo != null) {
            User user = liveInfo.getAnchorInfo();
            if (user != null) {
                url = user.getAvatarURL();
            }
        }
        return url;
    }

    @OnClick({
            R.id.btn_change_background,
            R.id.btn_mute,
            R.id.btn_send,
            R.id.btn_share,
            R.id.btn_composite,
            R.id.btn_record_live,
            R.id.btn_gift,
            R.id.guide_mic,
            R.id.guide_background,
            R.id.instance_message_bottom,
            R.id.top_message,
            R.id.user_content_dismiss,
    })
    public void onClick(View view) {
        // Any NullPointerException raised in a branch is caught below and only printed. The
        // activity may be null, and each branch that needs it checks first.
        try {
            final Activity activity = getActivity();
            switch (view.getId()) {
                case R.id.btn_mute:
                    if (livePresenter != null) {
                        // toggleMute returns the new mute state, which picks both the tip's
                        // visibility and the button icon.
                        boolean isMuted = livePresenter.toggleMute();
                        micRightTipView.setVisibility(isMuted ? VISIBLE : GONE);
                        muteImageView.setImageResource(isMuted ? R.drawable.icon_live_mic : R.drawable.icon_live_mic_close);
                    }
                    break;

                case R.id.btn_send:
                    sendComment();
                    break;

                case R.id.btn_gift:
                    if (liveInfo != null) {
                        showGiftPanel(liveInfo.getAnchorInfo());
                    }
                    break;

                case R.id.btn_share:
                    shareLive();
                    break;

                case R.id.btn_record_live:
                    startRecord();
                    break;

                case R.id.btn_change_background:
                    if (activity != null) {
                        // Using the feature also dismisses its guide.
                        guideBackground.setVisibility(GONE);
                        activity.startActivity(new Intent(activity, LiveBgActivity.class));
                    }
                    break;

                case R.id.top_message:
                    showMiniLive();
                    break;

                case R.id.instance_message_bottom:
                    instanceMessageView.scrollToBottom();
                    break;

                case R.id.guide_background:
                    guideBackground.setVisibility(GONE);
                    break;

                case R.id.guide_mic:
                    guideMicrophone.setVisibility(GONE);
                    break;

                case R.id.btn_composite:
                    if (activity != null) {
                        // A composite needs more than one user in the room. For example, a count
                        // of 1 shows a fixed toast, 5 opens the screen with the friend flag false,
                        // and 12 opens it with the flag true.
                        int audienceCount = liveUserListView.getLiveUserCount();
                        if (audienceCount > 1) {
                            if (liveInfo != null) {
                                boolean showFriendSynastry = false;
                                if (audienceCount >= 10) {
                                    showFriendSynastry = true;
                                }
                                activity.startActivity(ActivityRouter.getSynastryLiveIntent(activity,
                                        liveInfo.getId(),
                                        showFriendSynastry));
                            }
                        } else {
                            ToastUtils.showToastAsync(activity, "暂无合盘对象");
                        }
                    }
                    break;

                case R.id.user_content_dismiss:
                    hideUserContent();
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the listener when it is still alive; nothing happens otherwise.
     */
    private void showMiniLive() {
        if (liveActionCallbackRef != null) {
            LiveEventListener callback = liveActionCallbackRef.get();
            if (callback != null) {
                callback.showMiniLiveWithDialog();
            }
        }
    }

    /**
     * Builds the share data from the anchor. The title uses the anchor's name when it is non-empty
     * and falls back to a fixed title otherwise, the image is the anchor's avatar, and the link is
     * set only for a non-zero live id. For example, an anchor with an empty name leaves title
     * empty, so the fallback text is used.
     */
    private void shareLive() {
        final Activity activity = getActivity();
        if (activity != null) {
            StringBuilder title = new StringBuilder();
            String url = null;
            String image = null;
            if (liveInfo != null) {
                User anchor = liveInfo.getAnchorInfo();
                if (anchor != null) {
                    if (!TextUtils.isEmpty(anchor.getName())) {
                        title.append("我正在").append(anchor.getName()).append("的电波群聊星球里玩，快来一起嗨~");
                    }
                    image = anchor.getAvatarURL();
                }
                int liveId = liveInfo.getId();
                // A live id of 0 leaves the link null.
                if (liveId != 0) {
                    url = String.format(Locale.CHINA,
                            "https://live-share.example/live/%d/",
                            liveId);
                }
            }
            if (title.length() <= 0) {
                title.append("我正在电波群聊星球里玩，快来一起嗨~");
            }
            activity.startActivity(
                    ActivityRouter.getLiveShareIntent(activity,
                            new ShareObject.Builder()
                                    .setTitle(title.toString())
                                    .setDesc("一言不合就来电波玩")
                                    .setLinkUrl(url)
                                    .setImageUrl(image)
                                    .setEvent("share_live")
                                    .setType(0)
                                    .build()));
            // Applies the fade-in to the share screen just started.
            activity.overridePendingTransition(R.anim.fade_in, 0);
        }
    }

    /**
     * Returns null when no Activity was given, when it has been collected, or when it is
     * finishing; callers treat null as "skip the UI work".
     */
    private Activity getActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return  null;
    }

    /**
     * Null when no listener was set or it has been collected.
     */
    private LiveEventListener getLiveActionCallback() {
        LiveEventListener liveEventListener = null;
        if (liveActionCallbackRef != null) {
            liveEventListener = liveActionCallbackRef.get();
        }
        return liveEventListener;
    }

    /**
     * Null when no callback was set or it has been collected.
     */
    private MicSeatCallback getFragmentCallback() {
        MicSeatCallback fragmentCallback = null;
        if (fragmentCallbackRef != null) {
            fragmentCallback = fragmentCallbackRef.get();
        }
        return fragmentCallback;
    }

    /**
     * Retargets the panel to the given user, who is the anchor when it is opened from the gift
     * button.
     */
    @Override
    public void showGiftPanel(User user) {
        KeyboardUtil.hideKeyboard(commentEditText);
        giftControlView.setTarget(this, liveInfo.getId(), user);
        // Runs before userContentView is set GONE, because hideFragmentContent only notifies the
        // fragment while that view is still shown.
        hideFragmentContent();
        userContentView.setVisibility(View.GONE);
        userDismissView.setVisibility(View.VISIBLE);
        giftControlView.setVisibility(View.VISIBLE);
    }

    /**
     * The rank type is passed through unchanged to the rank screen.
     */
    @Override
    public void showContribution(int rankType) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.startActivity(ActivityRouter.getLiveRankIntent(activity, rankType));
            activity.overridePendingTransition(R.anim.fade_in, 0);
        }
    }

    @Override
    public void onCommentLongClick(String text) {
        // Empty text opens nothing; otherwise a one-item dialog offers to copy it.
        if (TextUtils.isEmpty(text) == false) {
            final Activity activity = getActivity();
            if (activity != null) {
                DialogHelper.showItemsDialog(activity, new String[]{"复制"},
                        (dialogInterface, i) -> confirmCopy(activity, text, dialogInterface, i));
            }
        }
    }

    /**
     * Any choice copies the text, since the dialog has one item; the clipboard label is left
     * empty.
     */
    static void confirmCopy(Activity activity, String content, DialogInterface dialogInterface, int i) {
        UiTextUtils.copyToClipboard(activity,
                content,
                "");
    }

    /**
     * Returns null when the list is not bound or has no item for that user.
     */
    @Override
    public UserLiveItemView findAudienceView(int userId) {
        UserLiveItemView view = null;
        if (liveUserListView != null) {
            view = liveUserListView.findItemView(userId);
        }
        return view;
    }

    @Override
    public void setMessagesAtBottom(boolean active) {
        // active means the message list is at the bottom, so the jump button is hidden.
        imBottomButton.setVisibility(active?GONE:VISIBLE);
    }

    private void startRecord() {
        // Recording is offered only from API 21 on, and older systems get a fixed toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LiveEventListener callback = getLiveActionCallback();
            if (callback != null) {
                callback.showRecordLayout();
            }
        } else {
            final Activity activity = getActivity();
            if (activity != null) {
                ToastUtils.showToastAsync(activity, "当前系统版本过低，暂时不支持此功能");
            }
        }
    }

    /**
     * Asks the fragment to hide first, then hides the user content, backdrop and gift panel; each
     * view is null-checked before use.
     */
    public void hideUserContent() {
        hideFragmentContent();
        if (userContentView != null) {
            userContentView.setVisibility(View.GONE);
        }
        if (userDismissView != null) {
            userDismissView.setVisibility(View.GONE);
        }
        if (giftControlView != null) {
            giftControlView.setVisibility(View.GONE);
        }
    }

    public void setLiveClosed() {
        // Set close flag
        isClosed = true;
        // Hide container views
        if (entranceView != null) {
            entranceView.hide();
        }
        hideUserContent();
    }

    /**
     * Notifies the fragment only while the user-content view is actually on screen; isShown also
     * needs every ancestor to be visible.
     */
    private void hideFragmentContent() {
        if (userContentView != null) {
            if (userContentView.isShown()) {
                final MicSeatCallback fragmentCallback = getFragmentCallback();
                if (fragmentCallback != null) {
                    fragmentCallback.hideUserInfo();
                }
            }
        }
    }

    final void sendComment() {
        final Activity activity = getActivity();
        // With no usable activity the muted check is skipped and the comment is still sent. If the
        // check reports the user as muted, nothing is sent and the text is kept.
        if (activity == null || !ActivityRouter.showMutedTipsIfMuted(activity)) {
            String comment = commentEditText.getText().toString();
            // Empty text, or a missing presenter, sends nothing, but the field is still cleared
            // below.
            if (!TextUtils.isEmpty(comment) && livePresenter != null) {
                livePresenter.sendComment(comment);
            }
            // Clear edittext
            commentEditText.setText("");
        }
    }

    @Override
    public void showIdentityControls(int identity) {
        // Identity 1 shows both the background button and the extra actions. Identity 2 shows the
        // extra actions without the background button. Identity 3 unmutes the user, hides the tip
        // and the extra actions, and resets the icon. Any other value changes nothing.
        switch (identity) {
            case 1:
                changeBgView.setVisibility(View.VISIBLE);
                extraActionLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                changeBgView.setVisibility(View.GONE);
                extraActionLayout.setVisibility(View.VISIBLE);
                break;

            case 3:
                if (livePresenter != null) {
                    livePresenter.unmuteSelf();
                }
                micRightTipView.setVisibility(View.GONE);
                extraActionLayout.setVisibility(View.GONE);
                micRightTipView.setVisibility(View.GONE);
                muteImageView.setImageResource(R.drawable.icon_live_mic_close);
                break;

            default:
                break;
        }
    }

    // --------------------------
    // Live callbacks
    // --------------------------
    @Override
    public void showOnlineCount(Integer viewers) {
        // Room counters are passed straight to the views that display them.
        liveUserListView.setUserCount(viewers);
    }

    @Override
    public void showStarCount(Long starCount) {
        liveTopInfoView.setStarCount(starCount);
    }

    @Override
    public void appendMessages(List<LiveMessage> messages, boolean history) {
        instanceMessageView.addMessages(messages, history);
    }

    @Override
    public void showAudience(int onlineCount, List<Audience> audiences) {
        // The list always gets the audience; the microphone guide is then decided for the host
        // only.
        liveUserListView.setAudience(onlineCount, audiences);

        if (isAnchor) {
            // For example, a host's first list of 3 shows the guide and marks it as seen, and a
            // later list of 2 hides it.
            if (audiences.size() > 2) {
                AppPreferences preferences = AppPreferences.getInstance();
                if (preferences.needJoinMicrophoneGuide()) {
                    guideMicrophone.setVisibility(VISIBLE);
                    preferences.markJoinMicrophoneGuideShown();
                }
            } else {
                guideMicrophone.setVisibility(GONE);
            }
        }
    }

    @UiThread @Override
    public void showPagedItems(List giftMessage, boolean history) {
        // Items that arrive after close, or before bindLiveInfo created the queue, are dropped.
        if (!isClosed && messagePresenter != null) {
            messagePresenter.enqueue(giftMessage, history);
        }
    }

    // ---------------------------
    // EventBus callbacks
    // ---------------------------
    @Subscribe
    public void onEvent(LiveGiftEvent event) {
        if (event != null) {
            // Forwards the event's gift to the presenter for display.
            livePresenter.showGift(event.getGift());
        }
    }

    @Subscribe
    public void onEvent(LiveSendGiftEvent event) {
        if (event != null) {
            // Goes through onClick's gift branch, so the panel opens for the anchor.
            giftView.callOnClick();
        }
    }

    @UiThread @Override
    public void showEntrances(List<AudienceEntrance> entrances) {
        // Entrances that arrive after close are dropped.
        if (!isClosed) {
            entranceView.enqueueEntrances(entrances);
        }
    }

    @UiThread @Override
    public void showCover(Image background) {
        AppLogger.logVerbose(logTag, "Payload background: ");
        // A cover update only changes the background, through the same path as bindLiveInfo.
        changeBackground(background);
    }

    @Override
    public void showTitle(String description) {
        // A title update is only logged; no view changes.
        AppLogger.logVerbose(logTag, "Payload description: ");
    }

    @UiThread @Override
    public void showQuestion(LiveQuestion topic) {
        AppLogger.logVerbose(logTag, "Payload question: ");
        liveTopInfoView.bindTopic(topic);
    }

    /**
     * Schedules a refresh for each rippling user once its remaining time runs out. For example,
     * with occurred 1000 and dispatch 2500, the refresh is delayed by 4000 - 1500 = 2500; a lag
     * over 4000 makes the delay negative, so 0 is used and the refresh comes on the next pass.
     */
    @Override
    public void showRipples(List<Ripple> ripples) {
        if (!isClosed) {
            for (Ripple ripple : ripples) {
                int userId = ripple.getUserId();
                long delay = rippleDelay - (ripple.getDispatchTs() - ripple.getOccurred());
                mainHandler.postDelayed(() -> removeAudience(userId), delay > 0 ? delay : 0);
            }
        }
    }

    /**
     * Refreshes that user's item in the list; nothing is removed here.
     */
    final void removeAudience(int userId) {
        liveUserListView.refreshItem(userId);
    }

    @Override
    public void showSpeakingUsers(List<Integer> userIds) {
        // Delay refresh recycler view
        if (!isClosed) {
            // The refresh is posted rather than run inline, so it happens on a later pass of the
            // handler's loop.
            mainHandler.post(() -> updateAudienceList(userIds));
        }
    }

    void updateAudienceList(List<Integer> userIds) {
        liveUserListView.refreshItems(userIds);
    }

    @UiThread @Override
    public void showTopThree(List<Integer> userIds) {
        // The top-three ids are passed straight to the list adapter.
        liveUserListView.updateAdapterItems(userIds);
    }

    @UiThread @Override
    public void setMuted(boolean muted) {
        // Controls only the mute tip; the mic button icon is not touched here.
        if (micMuteTipView != null) {
            micMuteTipView.setVisibility(muted ? VISIBLE : GONE);
        }
    }

    @Override
    public void onChannelKeyFailed() {
        // Failure callbacks show a fixed toast, and only while the Activity is usable.
        Activity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToastAsync(activity, "星球开启失败，请重试!");
        }
    }

    @Override
    public void onCommentFailed() {
        AppLogger.logVerbose("Live", "onLiveCommentFailure");
        Activity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToastAsync(activity, "网络异常，请重试！");
        }
    }

    /**
     * Opens the close screen with the info serialized to JSON under the "extra_live_close_info"
     * extra, so the receiver must read that key and format.
     */
    @Override
    public void updateLiveInfo(PlanetLiveInfo info) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LiveCloseActivity.class);
            intent.putExtra("extra_live_close_info", new Gson().toJson(info));
            activity.startActivity(intent);
        }
    }

    @Override
    public void finishLive(boolean openHostProfile) {
        // Streaming stops and the presenter detaches before the screen is left.
        if (livePresenter != null) {
            livePresenter.stopStreaming();
            livePresenter.detachView();
        }
        Activity activity = getActivity();
        // The profile opens only when it is asked for, the host id is known (non-zero) and the
        // activity is usable. The transition is set right after startActivity and finish so that
        // it applies to them.
        if (openHostProfile && liveHostId != 0 && activity != null) {
            activity.startActivity(ActivityRouter.getUserProfileIntent(activity, liveHostId));
            finishLive();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            finishLive();
        }
    }

    /**
     * After the closed live's info came back (or failed to), the room is left.
     */
    @Override
    public void onLiveInfoRefreshed() {
        // Unlike finishLive(boolean), this does not stop streaming or detach the presenter.
        finishLive();
    }

    /**
     * Tears down a room that is no longer shown anywhere: it is left (or closed by the host), the
     * channel and playback stop, and the presenter lets go of the IM models.
     */
    public void release() {
        // The room is marked closed first, so callbacks that arrive during teardown are dropped.
        setLiveClosed();
        if (livePresenter != null) {
            livePresenter.closeOrLeave(false);
            livePresenter.stopStreaming();
            livePresenter.detachView();
        }
    }

    public void finishLive() {
        // The room is over: its gift queue stops listening for animation ends.
        if (messagePresenter != null) {
            messagePresenter.release();
        }
        // Finishes the Activity only when it is still usable.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
        // The floating window is dismissed whether or not an Activity was found.
        LiveWindowView.dismissWindow();
    }

    @Override
    public void refreshRoom() {
        // A room refresh only closes the open panels.
        hideUserContent();
    }

    public void changeBackground(Image image) {
        // A null image, or one with an empty URL, is ignored; otherwise it is stored in the room
        // info and sent to the listener with a null first argument and false.
        if (image != null && !TextUtils.isEmpty(image.URL)) {
            liveInfo.setBackground(image);
            LiveEventListener callback = getLiveActionCallback();
            if (callback != null) {
                callback.changeBackground(null, image.URL, false);
            }
        }
    }

    @Override
    public void onSelfMicClick(int index) {
        // The chosen seat index goes to the listener, which handles joining.
        if (liveActionCallbackRef != null) {
            LiveEventListener callback = liveActionCallbackRef.get();
            if (callback != null) {
                callback.joinMicrophoneByMySelf(index);
            }
        }
    }

    // TextWatcher
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the send button only while the field holds text.
        commentSendButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
    }

    //
    // Visible listener for giftControlView
    //
    @Override
    public void onVisibilityChanged(int visibility) {
        // Either GONE or INVISIBLE counts as closed and collapses the backdrop and user content as
        // well.
        if (visibility != VISIBLE) {
            hideUserContent();
        }
    }

    public int getLiveId() {
        // -1 means no room info yet; requestLiveStatus and reportUser both check for it.
        int id = -1;
        if (liveInfo != null) {
            id = liveInfo.getId();
        }
        return id;
    }

    @Override
    public int getLiveHostId() {
        // 0 until bindLiveInfo reads the host from the room info.
        return liveHostId;
    }

    @Override
    public void onReceiveGift() {
        // Incoming gifts only trigger the presenter's sound; nothing is drawn here.
        if (livePresenter != null) {
            livePresenter.playGiftSound();
        }
    }

    /**
     * Returns true when any panel was showing and has been closed, and false when there was
     * nothing to close.
     */
    public boolean dismissPanels() {
        boolean panelDismissed = false;
        if (userContentView.isShown() || giftControlView.isShown() || userDismissView.isShown()) {
            hideUserContent();
            panelDismissed = true;
        }
        return panelDismissed;
    }

    /**
     * Updates the stored background and asks the presenter to replace it; unlike changeBackground,
     * the listener is not called here.
     */
    public void setLiveBackground(Image background) {
        if (liveInfo != null) {
            liveInfo.setBackground(background);
        }
        if (livePresenter != null) {
            livePresenter.replaceBackground(background);
        }
    }

    public void endLive() {
        if (livePresenter != null) {
            livePresenter.endLive();
        }
    }

    @Override
    public boolean isSoundDisabled() {
        // Sound stays enabled until the room is marked closed.
        return isClosed;
    }

    public void setHostMode() {
        if (livePresenter != null) {
            // Passes true to closeOrLeave, where release passes false.
            livePresenter.closeOrLeave(true);
        }
    }

    @Override
    public boolean getCanHitJoin() {
        // True while either the big-gift or the small-gift animation is running.
        return bigGiftView.isPlaying() || smallGiftView.isAnimating();
    }

    @Override
    public void showAudience(Audience audience) {
        // Animation callbacks are passed straight to their views.
        audienceAnimView.onItem(audience);
    }

    @Override
    public void showGifts(List<LiveGift> gifts) {
        bigGiftView.onItems(gifts);
    }

    @Override
    public void showGiftChanges(List<LiveGift> currentGifts, List<LiveGift> futureGifts) {
        smallGiftView.showGifts(currentGifts, futureGifts);
    }

    public void requestLiveStatus() {
        final int liveId = getLiveId();
        // Skips the request until a presenter and a real live id exist.
        if (livePresenter != null && liveId != -1) {
            livePresenter.setOnline(liveId);
        }
    }

    /**
     * Returns true only when the bar was hidden and now slides down from 25 dp above its place.
     * setListener(null) clears a listener left on the shared animator by hideTopMessage, which
     * would otherwise set the bar GONE at the end of this slide.
     */
    public boolean showTopMessage() {
        boolean visible = false;
        if (topMessageLayout != null) {
            if (topMessageLayout.getVisibility() != View.VISIBLE) {
                topMessageLayout.setTranslationY(-Screen.dp(25));
                topMessageLayout.setVisibility(VISIBLE);
                topMessageLayout.animate().translationY(0).setListener(null).start();
                visible = true;
            }
        }
        return visible;
    }

    public void hideTopMessage() {
        if (topMessageLayout != null) {
            if (topMessageLayout.getVisibility() == VISIBLE) {
                // Slides the bar 25 dp up and sets it GONE only when the animation ends, so it
                // reads as VISIBLE while it is still sliding.
                topMessageLayout.animate().translationY(-Screen.dp(25)).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (LiveRootView.this.topMessageLayout != null) {
                            LiveRootView.this.topMessageLayout.setVisibility(View.GONE);
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public LiveRoomContract.LivePresenter getPresenter() {
        // Null before bindLiveInfo.
        return livePresenter;
    }

    @Override
    public void onAdminSet() {
        // Admin changes show fixed toasts when the Activity is usable.
        final Activity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToastAsync(activity, "已设为场控");
        }
    }

    @Override
    public void onAdminCanceled() {
        final Activity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToastAsync(activity, "已取消场控");
        }
    }

    @Override
    public void onFollowSuccess() {
        // On success the follow control is hidden; failure is handled by onFollowFailed.
        if (liveTopInfoView != null) {
            liveTopInfoView.hideFollow();
        }
    }

    @Override
    public void showToast(String message) {
        AppLogger.logVerbose(logTag, "onMessageToast");
        // A null message is ignored, and the rest is shown only while the Activity is usable.
        if (message != null) {
            Activity activity = getActivity();
            if (activity != null) {
                ToastUtils.showToastAsync(activity, message);
            }
        }
    }

    @Override
    public void showSpecialError(SpecialError error) {
        Activity activity = getActivity();
        if (activity != null) {
            // The error applies its own handling against the current Activity.
            error.handleError(activity);
        }
    }

    @Override
    public void onFollowFailed(int code) {
        Activity activity = getActivity();
        if (activity != null) {
            // The code is mapped to a toast by ErrorToasts.
            ErrorToasts.showErrorByCode(activity, code);
        }
    }

    @Override
    public void showMicSpecialError(SpecialError error) {
        Activity activity = getActivity();
        if (activity != null) {
            error.handleError(activity);
        }
    }

    //
    // Mic Requests
    //
    @Override
    public void showMicInvitation(int hostId, String username) {
        if (liveActionCallbackRef != null) {
            LiveEventListener callback = liveActionCallbackRef.get();
            if (callback != null) {
                mainHandler.post(() -> showJoinMicApplyDialog(callback, username, hostId));
            }
        }
    }

    static void showJoinMicApplyDialog(LiveEventListener liveEventListener, String user, int hostId) {
        // The prompt is the user name followed by a fixed suffix.
        liveEventListener.showJoinMicApply(user + "邀请你上麦？", hostId);
    }

    public void sendMicApply(int index) {
        if (livePresenter != null) {
            // The seat index goes to the presenter as it is.
            livePresenter.joinMic(index);
        }
    }

    public void handleMicRequest(int userId) {
        if (livePresenter != null) {
            // Always sends false with the user id.
            livePresenter.setOratorResult(false, userId);
        }
    }

    @Override
    public void onMadeAdmin(int index, final String username) {
        // Only the username is used; the index is ignored.
        mainHandler.post(() -> showSetHostToast(username));
    }

    void showSetHostToast(String user) {
        Activity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToastAsync(activity, user + "已将你设为场控");
        }
    }

    @Override
    public void onOratorResult(boolean agreed, final String inviter) {
        mainHandler.post(() -> showMicInviteResult(agreed, inviter));
    }

    /**
     * The inviter's name is followed by one of two fixed texts, picked by accepted.
     */
    void showMicInviteResult(boolean accepted, String inviter) {
        final Activity activity = getActivity();
        if (activity != null) {
            if (accepted) {
                ToastUtils.showToastAsync(activity, inviter + "接受了你的上麦邀请");
            } else {
                ToastUtils.showToastAsync(activity, inviter + "暂时不方便上麦");
            }
        }
    }

    @Override
    public void onLiveStopped() {
        // Only a toast is posted; the room is not finished here.
        mainHandler.post(() -> showKickedToast());
    }

    final void showKickedToast() {
        Activity activity = getActivity();
        if (activity != null) {
            ToastUtils.showToastAsync(activity, "你被踢出了星球");
        }
    }

    /**
     * Shows the user-content area and backdrop, then asks the fragment to fill it in for the given
     * room and user.
     */
    @Override
    public void openUserProfile(int liveId, int userId) {
        KeyboardUtil.hideKeyboard(commentEditText);
        userContentView.setVisibility(View.VISIBLE);
        userDismissView.setVisibility(View.VISIBLE);
        final MicSeatCallback fragmentCallback = getFragmentCallback();
        if (fragmentCallback != null) {
            fragmentCallback.showUserInfo(liveId, userId);
        }
    }

    @Override
    public void reportUser(int userId) {
        // Nothing opens before a room is bound.
        int liveId = getLiveId();
        if (liveId != -1) {
            Activity activity = getActivity();
            if (activity != null) {
                int refType = 7;
                // The host gets a different reference type from other users in the same room: the
                // host's report names the live, another user's (type 7, as on the profiles) the user.
                if (liveHostId == userId) {
                    refType = 10;
                }
                // For example, in room 42 hosted by user 7, reporting user 7 opens type 10 with
                // 42, and reporting user 9 opens type 7 with 9.
                activity.startActivity(
                        ActivityRouter.getTypeRefIntent(activity, refType, refType == 10 ? liveId : userId));
            }
        }
    }

    @Override
    public void showTopicEditor() {
        // The fragment owns the topic dialog; this view only asks for it.
        MicSeatCallback callback = getFragmentCallback();
        if (callback != null) {
            callback.showQuestionDialog();
        }
    }

    @Override
    public void showNewQuestion(LiveQuestion question) {
        liveTopInfoView.bindTopic(question);
    }

    @Override
    public void onBalanceInsufficient() {
        // A shortage of balance leads to the same recharge dialog as a direct request.
        showRechargeDialog();
    }

    @Override
    public void showRechargeDialog() {
        final Activity activity = getActivity();
        if (activity != null) {
            DialogHelper.showRechargeDialog(activity);
        }
    }
}
