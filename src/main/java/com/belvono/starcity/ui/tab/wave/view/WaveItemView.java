/*
 * Renders one wave post as a list item and handles every action on it. renderWave copies the model
 * into the bound child views and stores it in the wave field that every click handler reads. It
 * shows one of three action areas, depending on whether the author is the current user, a friend
 * or someone else. Clicks reach onClick through the listeners that ButterKnife.bind attaches.
 * Delete and stop requests go to the server, then clear the wave from WaveManager and post an
 * EventBus event. A reply registers this view on EventBus before the reply screen opens, and it
 * unregisters after the next WaveReplyEvent or on detach.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.WaveDeleteEvent;
import com.belvono.starcity.model.event.WaveReplyEvent;
import com.belvono.starcity.model.event.WaveStopEvent;
import com.belvono.starcity.model.request.ReportMissingRequest;
import com.belvono.starcity.model.request.WaveIdRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.WaveActionResponse;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.tab.wave.action.WaveActionConstants;
import com.belvono.starcity.ui.tab.wave.manager.WaveManager;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Minutes;

/**
 * Item view for one MomentWave; call renderWave before any click can act, since the handlers read
 * the wave field and onClick returns early while it is null.
 */
public class WaveItemView extends FrameLayout implements WaveActionConstants {

    @BindView(R.id.wave_horoscope_bg)
    LinearLayout waveHoroscopeBg;
    @BindView(R.id.self_time)
    TextView selfTime;
    @BindView(R.id.self_layout)
    View selfLayout;
    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_horoscope)
    TextView userHoroscope;
    @BindView(R.id.user_horoscope_icon)
    ImageView userHoroscopeIcon;
    @BindView(R.id.wave_time)
    TextView waveTime;
    @BindView(R.id.text_content)
    TextView waveContent;
    @BindView(R.id.wave_audio)
    LightWaveLayout waveAudio;
    @BindView(R.id.wave_pics_view)
    MomentPicsViewGroup wavePicsView;
    @BindView(R.id.reply_layout)
    FrameLayout replyLayout;
    @BindView(R.id.chat_layout)
    FrameLayout chatLayout;
    @BindView(R.id.wave_topic)
    TextView waveTopic;
    @BindView(R.id.wave_topic_layout)
    View waveTopicLayout;
    @BindView(R.id.wave_desc)
    TextView waveDesc;
    @BindView(R.id.reply_text)
    TextView replyActionText;
    @BindView(R.id.wave_reply_layout)
    LinearLayout waveReplyLayout;

    /**
     * Wave last passed to renderWave; every click handler and the reply event read it, so it must
     * describe what is on screen.
     */
    private MomentWave wave;
    /**
     * Static, so one value is shared by every WaveItemView: the id of the wave whose reply screen
     * openReply opened most recently, matched against in onEvent.
     */
    private static int pendingReplyWaveId;

    public WaveItemView(@NonNull Context context) {
        this(context, null);
    }

    public WaveItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the item layout into this FrameLayout; must come before ButterKnife.bind, which
        // looks the @BindView ids up among the inflated children and attaches the click listeners.
        inflate(context, R.layout.view_item_wave, this);
        ButterKnife.bind(this);
    }

    /**
     * Binds every part of the view from the given wave and may be called again on the same view
     * for another wave, so each branch sets both the shown and the hidden state. Expects a
     * non-null wave; a null user only skips the author block and leaves the action area at the
     * not-self, not-friend case.
     */
    public void renderWave(MomentWave wave) {
        this.wave = wave;

        User user = wave.getUserInfo();
        boolean isFriend = false;
        boolean isSelf = false;
        // Cleared first so a view reused for a wave with no user keeps no detail-opening click
        // from an earlier render.
        setOnClickListener(null);
        if (user != null) {
            isFriend = user.IsFriend;
            isSelf = UserCache.getInstance().isCurrentUser(user.getId());
            // Only the author's own wave opens the detail screen when the whole item is tapped.
            if (isSelf) {
                setOnClickListener(this::openWaveDetail);
            } else {
                setOnClickListener(null);
            }

            String username = user.getName();
            if (username != null) {
                userName.setText(username);
            } else {
                userName.setText("");
            }

            String avatar = user.getAvatarURL();
            if (!TextUtils.isEmpty(avatar)) {
                // Requests a 45dp-square thumbnail of the avatar rather than the full image.
                Uri uri = Uri.parse(ImageUrls.getThumbnailUrl(avatar, Screen.dp(45), Screen.dp(45)));
                userAvatar.setImageURI(uri);
            } else {
                userAvatar.setImageURI((Uri) null);
            }

            // Circle crop with a 2dp border whose color comes from the user's gender.
            userAvatar.getHierarchy().setRoundingParams(RoundingParams.asCircle()
                    .setBorder(getResources().getColor(GenderUtils.getGenderColorRes(user.Gender)), Screen.dp(2)));
            userHoroscope.setText(String.format("%s%s",
                    HoroscopeUtils.getSignName(user.Horoscope), GenderUtils.getAgeGroupLabel(user.Gender)));

            // Gender value 1 turns the audio player's green theme on; any other value passes
            // false.
            waveAudio.setGreenTheme(user.Gender == 1);

            int iconRes = HoroscopeUtils.getCircleBlackSignIconRes(user.Horoscope);
            if (iconRes != 0) {
                userHoroscopeIcon.setImageResource(iconRes);
            } else {
                userHoroscopeIcon.setImageResource(0);
            }

            int bgRes = HoroscopeUtils.getWaveBackgroundRes(user.Horoscope);
            if (bgRes != 0) {
                waveHoroscopeBg.setBackgroundResource(bgRes);
            }

            // update text color
            int textColor = HoroscopeUtils.getElementTextColor(user.Horoscope);
            userName.setTextColor(textColor);
            userHoroscope.setTextColor(textColor);
            waveTime.setTextColor(textColor);

            // update reply action text
            String action = String.format(Locale.CHINA, "撩%s一下～",
                    GenderUtils.getPronoun(user.Gender));
            replyActionText.setText(action);
        }

        // Exactly one action area is shown: the self area for the author, the chat button for a
        // friend, and the reply button for anyone else.
        if (isSelf) {
            selfLayout.setVisibility(View.VISIBLE);
            replyLayout.setVisibility(GONE);
            chatLayout.setVisibility(GONE);
        } else {
            selfLayout.setVisibility(GONE);
            if (isFriend) {
                replyLayout.setVisibility(GONE);
                chatLayout.setVisibility(VISIBLE);
            } else {
                replyLayout.setVisibility(VISIBLE);
                chatLayout.setVisibility(GONE);
            }
        }

        // Remaining lifetime for the self area, counted from now to the validTo time.
        String deleteTimeStr = wave.getValidTo();
        if (!TextUtils.isEmpty(deleteTimeStr)) {
            DateTime deleteTime = new DateTime(deleteTimeStr);
            // hoursBetween truncates, so 90 minutes left gives 1 and 59 minutes gives 0, which
            // falls through to the minutes branch.
            int hoursLeft = Hours.hoursBetween(DateTime.now(), deleteTime).getHours();
            if (hoursLeft > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(String.valueOf(hoursLeft));
                // len marks the end of the number, so the white span covers only the digits: with
                // 12 hours left it spans 0 to 2.
                int len = builder.length();
                builder.append(" 小时后消失");
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.WHITE);
                builder.setSpan(foregroundSpan, 0, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                selfTime.setText(builder);
            } else {
                // Reached with less than a full hour left or a past time; zero or negative minutes
                // shows the expired label.
                int minuteLeft = Minutes.minutesBetween(DateTime.now(), deleteTime).getMinutes();
                if (minuteLeft > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(String.valueOf(minuteLeft));
                    int len = builder.length();
                    builder.append(" 分钟后消失");
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.WHITE);
                    builder.setSpan(foregroundSpan, 0, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    selfTime.setText(builder);
                } else {
                    selfTime.setText("已失效");
                }
            }
        } else {
            selfTime.setText("");
        }

        String timeStr = wave.getCreateTime();
        if (!TextUtils.isEmpty(timeStr)) {
            DateTime time = new DateTime(timeStr);
            // Creation time shown relative to now through DateTimeUtils.timeAgo.
            waveTime.setText(DateTimeUtils.timeAgo(time));
        } else {
            waveTime.setText("");
        }

        // Content
        String content = wave.getContent();
        if (!TextUtils.isEmpty(content)) {
            waveContent.setText(content);
            waveContent.setVisibility(VISIBLE);
        } else {
            waveContent.setVisibility(GONE);
        }

        // Images
        List<Image> momentPics = wave.getImgs();
        if (momentPics != null && !momentPics.isEmpty()) {
            wavePicsView.setMomentPicsData(momentPics);
            wavePicsView.setVisibility(VISIBLE);
        } else {
            wavePicsView.setVisibility(GONE);
        }

        // Audio
        AudioInfo info = wave.getAudio();
        // Audio counts only when the info exists and has a non-empty URL; an AudioInfo with an
        // empty URL hides the player.
        boolean hasAudio = info != null;
        if (hasAudio) {
            hasAudio = !TextUtils.isEmpty(info.getURL());
        }

        if (hasAudio) {
            waveAudio.showFile(info.getURL(), info.getDuration());
            waveAudio.setVisibility(VISIBLE);
        } else {
            waveAudio.setVisibility(GONE);
        }

        // Topic
        String topic = wave.getTopicName();
        if (!TextUtils.isEmpty(topic)) {
            waveTopic.setText(topic);
            waveTopicLayout.setVisibility(VISIBLE);
        } else {
            waveTopicLayout.setVisibility(GONE);
        }

        // Wave desc
        String waveSubject = "TA";
        // The subject defaults to the literal TA; with a user present the gender pronoun replaces
        // it.
        if (user != null) {
            waveSubject = GenderUtils.getPronoun(user.Gender);
        }

        int replyNum = wave.getReplyNum();
        // A count of zero or below shows the fixed no-replies text instead of the formatted count.
        if (replyNum > 0) {
            String desc = String.format(Locale.CHINA, "%d人向%s发送了回撩电波", replyNum, waveSubject);
            waveDesc.setText(desc);
        } else {
            waveDesc.setText("还没有收到回撩电波");
        }

        List<MomentWave> replies = wave.getReplies();
        if (replies != null && !replies.isEmpty()) {
            // Rows are rebuilt from scratch, one WaveReplySimpleView per reply, so a re-render
            // after onEvent adds the new reply without duplicating older ones.
            waveReplyLayout.removeAllViews();
            for (MomentWave reply : replies) {
                WaveReplySimpleView replyView = new WaveReplySimpleView(getContext());
                replyView.setWave(reply);
                waveReplyLayout.addView(replyView);
            }
            waveReplyLayout.setVisibility(VISIBLE);
        } else {
            waveReplyLayout.setVisibility(GONE);
        }
    }

    /**
     * Whole-item click target for the author's own wave, set in renderWave.
     */
    private void openWaveDetail(View view) {
        Intent intent = ActivityRouter.getWaveDetailIntent(getContext(), wave.getId());
        getContext().startActivity(intent);
    }

    /**
     * Single handler for the five clickable children, wired through the view binding; returns at
     * once if renderWave has not run yet.
     */
    @OnClick({R.id.user_avatar, R.id.chat_layout, R.id.wave_topic_layout,
            R.id.reply_layout, R.id.btn_more})
    public void onClick(View view) {
        if (wave == null) return;

        switch (view.getId()) {
            case R.id.user_avatar:
                openProfile();
                break;
            case R.id.reply_layout:
                openReply();
                break;
            case R.id.chat_layout:
                openChat();
                break;
            case R.id.wave_topic_layout:
                openTopic();
                break;
            case R.id.btn_more:
                showMoreMenu();
                break;
        }
    }

    /**
     * Opens a chat with the wave's author. If the messenger already holds the user, the chat opens
     * straight away. Otherwise, while connected, it asks the messenger to load the user from the
     * id and AccessSalt and continues in onUserLoaded or showLocateError. When not connected it
     * only shows a toast.
     */
    private void openChat() {
        if (wave == null || wave.getUserInfo() == null) return;

        final Context context = getContext();
        final User user = wave.getUserInfo();
        final int userId = user.getId();

        if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().getEngine().getValue(userId) != null) {
            Intent intent = ChatActivity.build(Peer.fromUniqueId(userId), context);
            context.startActivity(intent);
        } else {
            BooleanValueModel connecting = ActorSDKMessenger.messenger().getGlobalState().getIsConnected();
            if (connecting != null && connecting.get()) {
                List<ApiUserOutPeer> lists = new ArrayList<>();
                lists.add(new ApiUserOutPeer(userId, user.AccessSalt));
                ActorSDKMessenger.messenger().loadMissingUsers(lists)
                        .then(aVoid -> onUserLoaded(userId, context, aVoid))
                        .failure(ex -> showLocateError(context, ex));
            } else {
                ToastUtils.showToastAsync(context, "电波消息系统未连接，暂时无法与对方联系");
            }
        }
    }

    /**
     * Runs after loadMissingUsers succeeds; the user can still be absent, in which case no chat
     * opens and the id is reported to the server instead.
     */
    final void onUserLoaded(int userId, Context context, im.actor.runtime.actors.messages.Void aVoid) {
        if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().get(userId) != null) {
            Intent intent = ChatActivity.build(Peer.user(userId), context);
            context.startActivity(intent);
        } else {
            reportMissingUser(String.valueOf(userId));
        }
    }

    /**
     * Failure path of loadMissingUsers; the exception is not inspected, only a toast is shown.
     */
    static void showLocateError(Context context, Exception ex) {
        ToastUtils.showToastAsync(context, "电波坐标发生故障，暂时无法与对方联系");
    }

    /**
     * Shows the same toast as showLocateError, then sends the id through
     * RxSchedulers.ioMainTransformer; the response is only logged and errors are only printed.
     */
    private void reportMissingUser(String userId) {
        ToastUtils.showToastAsync(getContext(), "电波坐标发生故障，暂时无法与对方联系");
        ApiClient.getService().reportMissingUsers(new ReportMissingRequest(userId))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> logReportResult(response),
                        new SafeErrorAction(throwable -> throwable.printStackTrace()));
    }

    /**
     * Logs the server's ErrorCode at verbose level; a null response is ignored.
     */
    private static void logReportResult(ServerResponse response) {
        if(response != null) {
            AppLogger.logVerbose("chat", "reportImMissingUsers: " + response.ErrorCode);
        }
    }

    /**
     * The author of an active wave is offered only stop, the author of an inactive wave only
     * delete, and anyone else only report.
     */
    private void showMoreMenu() {
        String[] items;
        if (UserCache.getInstance().isCurrentUser(wave.getUserId())) {
            if (wave.isActive()) {
                items = new String[]{"停止电波"};
            } else {
                items = new String[]{"删除"};
            }
        } else {
            items = new String[]{"举报"};
        }
        DialogHelper.showChoiceDialog(getContext(), items, menu -> onMenuChosen(menu));
    }

    /**
     * Dispatches on the label text itself, so each case string must match the labels built in
     * showMoreMenu exactly; an unmatched label does nothing.
     */
    private void onMenuChosen(String menu) {
        switch (menu) {
            case "删除":
                deleteWave();
                break;
            case "举报":
                Intent reportIntent = ActivityRouter.getTypeRefIntent(getContext(),
                        8, wave.getId());
                getContext().startActivity(reportIntent);
                break;
            case "停止电波":
                stopWave();
                break;
        }
    }

    private void deleteWave() {
        if (wave == null) return;
        // Id captured before the request so the success callback acts on the wave that was asked
        // for, even if renderWave binds another wave in the meantime.
        int id = wave.getId();

        ApiClient.getService().deleteWave(new WaveIdRequest(id))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> onDeleteSuccess(id, response),
                        new SafeErrorAction(
                                throwable -> onNetworkError(throwable)
                        ));
    }

    /**
     * Only a non-null, successful response removes the wave from WaveManager and posts
     * WaveDeleteEvent; an unsuccessful response ends without a message.
     */
    final void onDeleteSuccess(int waveId, WaveActionResponse waveActionResponse) {
        if (waveActionResponse != null && waveActionResponse.isSuccessful()) {
            ToastUtils.showToastAsync(getContext(), "删除成功");
            WaveManager.getInstance().clearWaveById(waveId);
            EventBus.getDefault().post(new WaveDeleteEvent(waveId));
        }
    }

    /**
     * Error path for delete: prints the stack trace and shows a generic network toast.
     */
    private void onNetworkError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请稍后重试");
    }

    private void stopWave() {
        if (wave == null) return;
        int id = wave.getId();

        ApiClient.getService().inactiveWave(new WaveIdRequest(id))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> onStopSuccess(response),
                        new SafeErrorAction(
                                throwable -> onStopError(throwable)
                        ));
    }

    /**
     * Takes the id from the response's request wave info rather than from this view; without that
     * info the wave is neither cleared nor announced, yet the stopped toast still shows.
     */
    private void onStopSuccess(WaveActionResponse waveActionResponse) {
        if (waveActionResponse != null && waveActionResponse.isSuccessful()) {
            MomentWave requestWave = waveActionResponse.getRequestWaveInfo();
            if (requestWave != null) {
                int waveId = requestWave.getId();
                WaveManager.getInstance().clearWaveById(waveId);
                EventBus.getDefault().post(new WaveStopEvent(waveId));
            }
            ToastUtils.showToastAsync(getContext(), "电波已停止");
        }
    }

    private void onStopError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请稍后重试");
    }

    /**
     * Starts a reply to someone else's wave and returns at once for the user's own wave. The view
     * registers on EventBus once, guarded by isRegistered, and records the wave id before the
     * reply screen opens, so the later WaveReplyEvent can be matched to this wave. The last
     * argument passes whether the wave has an AudioInfo.
     */
    private void openReply() {
        int userId = wave.getUserId();
        if (UserCache.getInstance().isCurrentUser(userId)) return;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pendingReplyWaveId = wave.getId();
        Intent intent = ActivityRouter.getEmitWaveReplyIntent(getContext(), userId,
                wave.getId(), wave.getAudio() != null);
        getContext().startActivity(intent);
    }

    /**
     * When this view still shows the pending wave, the reply is appended to the wave's list, which
     * is created if missing, and the whole view is re-rendered. The view unregisters after any
     * event, matched or not, so one openReply yields at most one update.
     */
    @Subscribe
    public void onEvent(WaveReplyEvent event) {
        if (event != null) {
            if (wave != null && wave.getId() == pendingReplyWaveId) {
                MomentWave reply = event.getWave();
                if (reply != null) {
                    List<MomentWave> replies = wave.getReplies();
                    if (replies == null) {
                        replies = new ArrayList<>();
                        wave.setReplies(replies);
                    }
                    replies.add(reply);
                    renderWave(this.wave);
                }
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unregisters on detach so EventBus no longer holds a view that has left the window, and a
     * late reply does not update it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Opens the topic screen for the wave's topic id; its click area is visible only when the
     * topic name is non-empty.
     */
    private void openTopic() {
        int topicId = wave.getTopicId();
        Intent intent = ActivityRouter.getTopicWaveDetailIntent(getContext(), topicId);
        getContext().startActivity(intent);
    }

    /**
     * Prefers the full User object, falls back to a positive user id, and opens nothing when
     * neither is available.
     */
    private void openProfile() {
        User user = wave.getUserInfo();
        int userId = wave.getUserId();
        Intent intent = null;

        if (user != null) {
            intent = ActivityRouter.getUserProfileIntent(getContext(), user);
        } else if (userId > 0) {
            intent = ActivityRouter.getUserProfileIntent(getContext(), userId);
        }

        if (intent != null) {
            getContext().startActivity(intent);
        }
    }
}
