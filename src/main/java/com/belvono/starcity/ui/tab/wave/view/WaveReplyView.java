/*
 * Shows a full reply card: avatar with a gender-coloured circular border, name, a line with
 * horoscope, age label and relative time, friend controls, text, the first image and audio. bind
 * stores the wave and fills every part. onClick dispatches by view id to opening the profile,
 * sending a friend request, starting a chat or previewing images. To start a chat it opens
 * ChatActivity at once if the Actor messenger already knows the user. Otherwise, when connected,
 * it loads the user first and then either opens the chat or reports the user as missing to the
 * server. A friend request that makes a new friendship posts WaveReplyRelationEvent on the default
 * EventBus.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.AudioInfo;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MomentWave;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.WaveReplyRelationEvent;
import com.belvono.starcity.model.request.MakeFriendRequest;
import com.belvono.starcity.model.request.ReportMissingRequest;
import com.belvono.starcity.model.response.FollowOrNotResponse;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.tab.message.chat.ChatActivity;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.ErrorToasts;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.api.ApiUserOutPeer;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class WaveReplyView extends FrameLayout {

    /**
     * Set by bind and read by every click handler. onClick ignores clicks until it is set.
     */
    private MomentWave wave;

    @BindView(R.id.user_avatar) SimpleDraweeView userAvatar;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.user_horoscope_icon) ImageView userHoroscopeIcon;
    @BindView(R.id.user_horoscope) TextView userHoroscope;
    @BindView(R.id.btn_add_friend) TextView addFriendView;
    @BindView(R.id.text_is_friend) TextView isFriendText;
    @BindView(R.id.text_content) TextView textContent;
    @BindView(R.id.wave_audio) LightWaveLayout waveAudio;
    @BindView(R.id.reply_image) SimpleDraweeView replyImageView;

    public WaveReplyView(@NonNull Context context) {
        this(context, null);
    }

    public WaveReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_wave_reply, this);
        ButterKnife.bind(this);
    }

    public void bind(MomentWave wave) {
        this.wave = wave;
        // Stays false when the wave has no user info. In that case the friend controls depend only
        // on wave.isFriend().
        boolean isCurrentUserWave = false;

        // bind user information
        User userInfo = wave.getUserInfo();
        // Without user info, the name, avatar, horoscope line and icon keep whatever an earlier
        // bind put there.
        if (userInfo != null) {
            boolean isUserSelf = UserCache.getInstance().isCurrentUser(userInfo.Id);
            isCurrentUserWave = isUserSelf;

            String name = userInfo.getName();
            if (name != null) {
                userName.setText(name);
            } else {
                // A null name is written as an empty string, so a reused view does not keep
                // showing the previous name.
                userName.setText("");
            }
            // avatar
            String url = userInfo.getAvatarURL();
            if (!TextUtils.isEmpty(url)) {
                userAvatar.setImageURI(Uri.parse(ImageUrls.getThumbnailUrl(url, Screen.dp(60f), Screen.dp(60f))));
            } else {
                // A null Uri clears the previous avatar. The cast selects the Uri overload of
                // setImageURI.
                userAvatar.setImageURI((Uri) null);
            }
            userAvatar.getHierarchy().setRoundingParams(
                    RoundingParams.asCircle().setBorder(getResources().getColor(GenderUtils.getGenderColorRes(userInfo.Gender)), Screen.dp(2f)));
            // The audio view uses the green theme only when Gender equals 1.
            waveAudio.setGreenTheme(userInfo.Gender == 1);
            // horoscope && time
            String createTime = wave.getCreateTime();
            String timeText = "";
            if (!TextUtils.isEmpty(createTime)) {
                // Joda's DateTime constructor parses the string as an ISO 8601 instant, and
                // timeAgo turns it into relative text.
                DateTime dateTime = new DateTime(createTime);
                timeText = DateTimeUtils.timeAgo(dateTime);
            }
            // The sign name and age label are joined with no space between them, followed by a
            // space and the time. With sign "X", label "Y" and time "5m" the result is "XY 5m".
            // With no time the text ends in a trailing space.
            userHoroscope.setText(String.format("%s%s %s",
                    HoroscopeUtils.getSignName(userInfo.Horoscope), GenderUtils.getAgeGroupLabel(userInfo.Gender), timeText));
            // horoscope icon
            int res = HoroscopeUtils.getSimpleSignIconRes(userInfo.Horoscope);
            if (res != 0) {
                userHoroscopeIcon.setImageResource(res);
            } else {
                // A resource id of 0 clears the icon, so a reused view drops the previous sign.
                userHoroscopeIcon.setImageResource(0);
            }
        }

        // There are three states. On the user's own wave both controls are hidden. For a friend,
        // the friend label is shown, and clicking it starts a chat. Otherwise the add-friend
        // button is shown.
        if (isCurrentUserWave) {
            isFriendText.setVisibility(GONE);
            addFriendView.setVisibility(GONE);
        } else {
            if (wave.isFriend()) {
                isFriendText.setVisibility(VISIBLE);
                addFriendView.setVisibility(GONE);
            } else {
                isFriendText.setVisibility(GONE);
                addFriendView.setVisibility(VISIBLE);
            }
        }

        String content = wave.getContent();
        if (!TextUtils.isEmpty(content)) {
            textContent.setText(content);
            textContent.setVisibility(VISIBLE);
        } else {
            textContent.setVisibility(GONE);
        }

        bindImages(wave.getImgs());

        AudioInfo audioInfo = wave.getAudio();
        boolean hasAudio = audioInfo != null && !TextUtils.isEmpty(audioInfo.getURL());
        if (hasAudio) {
            waveAudio.showFile(audioInfo.getURL(), audioInfo.getDuration());
            waveAudio.setVisibility(VISIBLE);
        } else {
            waveAudio.setVisibility(GONE);
        }
    }

    private void bindImages(List<Image> images) {
        // Unlike the simple card, an empty first element is handled in a second step. The
        // thumbnail is 100 dp square.
        if (images == null || images.isEmpty()) {
            replyImageView.setVisibility(GONE);
            return;
        }

        int size = Screen.dp(100);
        Image firstImg = images.get(0);
        if (firstImg != null && !TextUtils.isEmpty(firstImg.URL)) {
            replyImageView.setImageURI(ImageUrls.getThumbnailUrl(firstImg.URL, size, size));
            replyImageView.setVisibility(VISIBLE);
        } else {
            replyImageView.setVisibility(GONE);
        }
    }

    @OnClick({R.id.user_avatar, R.id.btn_add_friend, R.id.text_is_friend, R.id.reply_image})
    public void onClick(View v) {
        if (wave == null) {
            return;
        }

        // The four ids match the views wired to this method in the binding. The image case sends
        // the whole image list as JSON.
        switch (v.getId()) {
            case R.id.user_avatar:
                openProfile();
                break;
            case R.id.btn_add_friend:
                addFriend();
                break;
            case R.id.text_is_friend:
                startChat();
                break;
            case R.id.reply_image:
                getContext().startActivity(ActivityRouter.getLargeImagePreviewIntent(
                        getContext(), new Gson().toJson(wave.getImgs())));
                break;
        }
    }

    private void startChat() {
        User user = wave.getUserInfo();
        // Nothing happens when there is no user info or when the user is the current one.
        if (user == null || UserCache.getInstance().isCurrentUser(user.getId())) {
            return;
        }

        final int targetUid = user.getId();
        // getEngine().getValue reads the Actor user store directly. A hit opens the chat at once
        // with a peer built by Peer.fromUniqueId.
        if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().getEngine().getValue(targetUid) != null) {
            // user is already in Actor user cache
            Context context = getContext();
            context.startActivity(ChatActivity.build(Peer.fromUniqueId(targetUid), context));
        } else {
            // load the user first; report it to the server if it is still missing
            BooleanValueModel state = ActorSDKMessenger.messenger().getGlobalState().getIsConnected();
            // A missing state object counts as disconnected. When disconnected, a toast is shown
            // and no load request is sent.
            boolean isConnected = state != null && state.get();
            if (!isConnected) {
                ToastUtils.showToastAsync(getContext(), "电波消息系统未连接，暂时无法与对方联系");
                return;
            }

            List<ApiUserOutPeer> request = new ArrayList<>();
            // The access salt is sent with the id as the out-peer that the messenger needs in
            // order to load the user.
            request.add(new ApiUserOutPeer(targetUid, user.AccessSalt));

            ActorSDKMessenger.messenger().loadMissingUsers(request)
                    .then(result -> onUserLoaded(targetUid, result))
                    .failure(this::onLoadFailed);
        }
    }

    /**
     * Checks the user store again, because a successful load does not prove the user arrived. A
     * hit opens the chat with Peer.user. A miss reports the id to the server.
     */
    private void onUserLoaded(int targetUid, im.actor.runtime.actors.messages.Void aVoid) {
        if (ActorSDKMessenger.users() != null && ActorSDKMessenger.users().get(targetUid) != null) {
            getContext().startActivity(ChatActivity.build(Peer.user(targetUid), getContext()));
        } else {
            reportMissingUser(String.valueOf(targetUid));
        }
    }

    private void onLoadFailed(Exception e) {
        ToastUtils.showToastAsync(getContext(), "电波坐标发生故障，暂时无法与对方联系");
    }

    private void reportMissingUser(String userId) {
        // The toast is shown before the report is sent. The report's result is only logged, and
        // its errors are printed through SafeErrorAction.
        ToastUtils.showToastAsync(getContext(), "电波坐标发生故障，暂时无法与对方联系");

        ApiClient.getService().reportMissingUsers(new ReportMissingRequest(userId))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(WaveReplyView::logReportResult, new SafeErrorAction(Throwable::printStackTrace));
    }

    /**
     * Used as a method reference for the report subscriber. A null response is ignored.
     */
    static void logReportResult(ServerResponse response) {
        if (response != null) {
            AppLogger.logVerbose("chat", "reportImMissingUsers: " + response.ErrorCode);
        }
    }

    private void addFriend() {
        // The id comes from wave.getUserId, not from the user info. The request also carries the
        // wave's request wave id.
        int userId = wave.getUserId();
        if (UserCache.getInstance().isCurrentUser(userId)) {
            return;
        }

        ApiClient.getService().waveMakeFriend(new MakeFriendRequest(userId, wave.getRequestWaveId()))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> onFollowResponse(userId, response), new SafeErrorAction(this::onFollowError));
    }

    /**
     * A special error is handled first by its own handler, and then success is checked. Only a
     * success that reports a new friendship posts the event, so a success without one does
     * nothing. Any other response shows a toast for its error code.
     */
    private void onFollowResponse(int userId, FollowOrNotResponse response) {
        if (response == null) {
            return;
        }

        SpecialError error = response.getSpecialError();
        if (error != null) {
            error.handleError(getContext());
        } else if (response.isSuccessful()) {
            if (response.isNewFriendMade()) {
                EventBus.getDefault().post(new WaveReplyRelationEvent(userId));
            }
        } else {
            ErrorToasts.showErrorByCode(getContext(), response.ErrorCode);
        }
    }

    /**
     * Reached when the request itself fails rather than returning an error response. It prints the
     * trace and shows a network error.
     */
    private void onFollowError(Throwable e) {
        e.printStackTrace();
        ErrorToasts.showNetworkError(getContext());
    }

    private void openProfile() {
        User user = wave.getUserInfo();
        int userId = wave.getUserId();
        Intent intent = null;
        // The full User object is preferred. The bare id is used only when it is positive. With
        // neither, nothing opens.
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
