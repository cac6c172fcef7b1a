/*
 * Shows one wave: the author's avatar, name and horoscope, plus text, pictures, audio, topic and a
 * time or reply summary. bindWave picks the style, where mode 1 is the list style and any other
 * value the detail style. It also stores the wave, the mode and whether the wave belongs to the
 * current user, and the click handlers and more menu read that state later. Stopping and deleting
 * call the API, then on success update WaveManager and post an EventBus event. Stopping also
 * rebinds this view with the server's copy of the wave.
 */
package com.belvono.starcity.ui.tab.wave.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.belvono.starcity.model.event.WaveStopEvent;
import com.belvono.starcity.model.request.WaveIdRequest;
import com.belvono.starcity.model.response.WaveActionResponse;
import com.belvono.starcity.ui.tab.wave.action.WaveActionConstants;
import com.belvono.starcity.ui.tab.wave.manager.WaveManager;
import com.belvono.starcity.ui.wave.view.LightWaveLayout;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

/**
 * Fields marked BindView are filled by WaveDetailView_ViewBinding when ButterKnife.bind runs in
 * the constructor, and the OnClick handler is wired there too.
 */
public class WaveDetailView extends LinearLayout implements WaveActionConstants {

    @BindView(R.id.wave_horoscope_bg) LinearLayout waveHoroscopeBg;
    // 状态
    @BindView(R.id.top_state_view) View topStateView;

    // 头像
    @BindView(R.id.user_avatar) SimpleDraweeView userAvatar;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.user_horoscope_icon) ImageView userHoroscopeIcon;
    @BindView(R.id.user_horoscope) TextView userHoroscope;

    @BindView(R.id.wave_topic_layout) FrameLayout waveTopicLayout;
    @BindView(R.id.wave_topic) TextView waveTopic;
    // 文字
    @BindView(R.id.text_content) TextView textContent;
    // 音频与配图
    @BindView(R.id.wave_audio) LightWaveLayout waveAudio;
    @BindView(R.id.wave_pics_view) MomentPicsViewGroup wavePicsView;

    @BindView(R.id.wave_desc) TextView waveDesc;
    @BindView(R.id.btn_wave_strong) FrameLayout reStartWaveView;

    @BindView(R.id.wave_reply_desc) TextView waveReplyDesc;

    /**
     * Wave and mode from the last bindWave call; the click and menu actions act on these.
     */
    private MomentWave wave;
    private int mode;

    /**
     * True when the wave's author is the logged-in user; it controls the restart button, the reply
     * text and which menu entry is offered.
     */
    private boolean isSelfWave;

    public WaveDetailView(@NonNull Context context) {
        this(context, null);
    }

    public WaveDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        inflate(context, R.layout.view_item_wave_detail, this);

        // Binding must follow inflation, because it looks the child views up by id.
        ButterKnife.bind(this);
    }


    /**
     * Every part is either set or hidden on each call, since one instance can be bound to
     * different waves in turn.
     */
    public void bindWave(MomentWave wave, int mode) {
        this.wave = wave;
        this.mode = mode;

        boolean isActive = wave.isActive();
        boolean isModeList = mode == 1;

        User userInfo = this.wave.getUserInfo();

        if (userInfo != null) {
            // Gender 1 switches the audio player to its green theme.
            waveAudio.setGreenTheme(userInfo.Gender == 1);

            isSelfWave = UserCache.getInstance().isCurrentUser(userInfo.getId());

            String userNickname = userInfo.getName();
            if (userNickname != null) {
                userName.setText(userNickname);
            } else {
                userName.setText("");
            }

            String avatarUrl = userInfo.getAvatarURL();
            if (!TextUtils.isEmpty(avatarUrl)) {
                // The avatar is requested as a 45 dp square thumbnail.
                avatarUrl = ImageUrls.getThumbnailUrl(avatarUrl, Screen.dp(45), Screen.dp(45));
                userAvatar.setImageURI(Uri.parse(avatarUrl));
            } else {
                // Clearing the URI stops a reused view from showing the previous author's avatar.
                userAvatar.setImageURI((Uri) null);
            }

            RoundingParams roundingParams = RoundingParams.asCircle();
            // The circular avatar gets a 2 dp ring whose color depends on gender.
            roundingParams.setBorder(getResources().getColor(GenderUtils.getGenderColorRes(userInfo.Gender)),
                    Screen.dp(2));
            userAvatar.getHierarchy().setRoundingParams(roundingParams);

            // The sign name and the age-group label are joined with no separator.
            String horoscopeAgeGroup = String.format("%s%s", HoroscopeUtils.getSignName(userInfo.Horoscope),
                    GenderUtils.getAgeGroupLabel(userInfo.Gender));
            userHoroscope.setText(horoscopeAgeGroup);

            int horoscopeIconId = HoroscopeUtils.getCircleBlackSignIconRes(userInfo.Horoscope);
            if (horoscopeIconId != 0) {
                userHoroscopeIcon.setImageResource(horoscopeIconId);
            } else {
                // Resource 0 clears the icon when the sign has none.
                userHoroscopeIcon.setImageResource(0);
            }

            int drawableId = HoroscopeUtils.getWaveBackgroundRes(userInfo.Horoscope);
            // When no background is found, the previous background is left in place.
            if (drawableId != 0) {
                waveHoroscopeBg.setBackgroundResource(drawableId);
            }

            int textColor = HoroscopeUtils.getElementTextColor(userInfo.Horoscope);
            userName.setTextColor(textColor);
            userHoroscope.setTextColor(textColor);
        }


        if (isModeList) {// 电波列表样式
            // Only the list style makes the whole view open the wave's detail screen.
            setOnClickListener(view -> openWaveDetail(wave, view));
        }

        if (isActive && isModeList) {
            topStateView.setVisibility(View.VISIBLE);
        } else {
            topStateView.setVisibility(View.GONE);
        }

        // “重启电波”按钮仅在非列表样式、自己的电波且已失效时显示
        if (!isModeList && !isActive && isSelfWave) {
            reStartWaveView.setVisibility(View.VISIBLE);
        } else {
            reStartWaveView.setVisibility(View.GONE);
        }

        String content = wave.getContent();
        if (!TextUtils.isEmpty(content)) {
            textContent.setText(content);
            textContent.setVisibility(VISIBLE);
        } else {
            textContent.setVisibility(View.GONE);
        }

        List<Image> images = wave.getImgs();
        if (images != null && !images.isEmpty()) {
            wavePicsView.setMomentPicsData(images);
            wavePicsView.setVisibility(View.VISIBLE);
        } else {
            wavePicsView.setVisibility(View.GONE);
        }

        AudioInfo audio = wave.getAudio();
        boolean audioExists = audio != null && !TextUtils.isEmpty(audio.getURL());

        if (audioExists) {
            // The player gets the URL and duration and is shown only when a URL is present.
            waveAudio.showFile(audio.getURL(), audio.getDuration());
            waveAudio.setVisibility(View.VISIBLE);
        } else {
            waveAudio.setVisibility(View.GONE);
        }

        String topicName = wave.getTopicName();
        if (!TextUtils.isEmpty(topicName)) {
            waveTopic.setText(topicName);
            waveTopicLayout.setVisibility(View.VISIBLE);
        } else {
            waveTopicLayout.setVisibility(View.GONE);
        }

        // 列表样式显示
        // {间隔时间}，{回撩电波数}个回撩电波
        StringBuilder descBuilder = new StringBuilder();

        // createTime is parsed by Joda's DateTime string constructor, which expects an ISO 8601
        // value; a value it cannot parse throws here.
        String createTime = wave.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            DateTime dateTime = new DateTime(createTime);
            descBuilder.append(DateTimeUtils.timeAgo(dateTime));
        }

        int replyNum = wave.getReplyNum();// 回撩电波数

        if (isModeList) {
            if (replyNum > 0) {
                // Example: 3 replies in list mode give the relative time, a full-width comma, then
                // "3个回撩电波"; with 0 replies only the time remains.
                descBuilder.append("，").append(replyNum).append("个回撩电波");
            }

            waveDesc.setText(descBuilder);
        } else {// 非列表样式
            // 回撩电波数
            if (replyNum > 0) {
                // Own waves show the reply count, while other people's waves show a fixed label
                // instead.
                if (isSelfWave) {
                    waveReplyDesc.setText(String.format(Locale.CHINA, "%d个回撩电波", replyNum));
                } else {
                    waveReplyDesc.setText("发送的回撩电波");
                }

                waveReplyDesc.setVisibility(View.VISIBLE);
            } else {
                waveReplyDesc.setVisibility(View.GONE);
            }

            if (isActive) {// 电波有效时显示时间
                waveDesc.setText(descBuilder);
            } else {// 电波无效时显示已失效
                waveDesc.setText("已失效");
            }
        }
    }

    /**
     * Opens the detail screen by wave id; the view argument is not used.
     */
    private void openWaveDetail(MomentWave wave, View view) {
        getContext().startActivity(ActivityRouter.getWaveDetailIntent(getContext(), wave.getId()));
    }

    /**
     * Handles the topic block, the restart button and the more button; their listeners are
     * attached in the binding class, which debounces rapid taps.
     */
    @OnClick({R.id.wave_topic_layout, R.id.btn_wave_strong, R.id.btn_more})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.wave_topic_layout:
                Context context = getContext();
                // The topic id comes from the last bound wave, so bindWave must have run before
                // this click.
                context.startActivity(ActivityRouter.getTopicWaveDetailIntent(context, wave.getTopicId()));
                break;
            case R.id.btn_wave_strong:
                restartWave();
                break;
            case R.id.btn_more:
                showMoreMenu();
                break;
        }
    }

    /**
     * Offers exactly one entry: stop for an own active wave, delete for an own inactive wave, and
     * report for anyone else's wave.
     */
    private void showMoreMenu() {
        String[] menus;

        if (isSelfWave) {
            if (wave.isActive()) {
                menus = new String[] {"停止电波"};
            } else {
                menus = new String[] {"删除"};
            }
        } else {
            menus = new String[] {"举报"};
        }

        DialogHelper.showChoiceDialog(getContext(), menus, this::onMoreMenuSelected);
    }

    private void onMoreMenuSelected(String which) {
        // Matches on the label text, so these strings must stay identical to the ones in
        // showMoreMenu.
        switch (which) {
            case "停止电波":
                stopWave();
                break;
            case "删除":
                deleteWave();
                break;
            case "举报":
                openWaveReplies();
                break;
        }
    }

    private void deleteWave() {
        // Only the author may delete.
        if (wave == null || !isSelfWave) {
            return;
        }

        // The id is captured now, so the response handler uses the deleted wave's id even if the
        // view is rebound in the meantime.
        final int waveId = wave.getId();
        ApiClient.getService()
                .deleteWave(new WaveIdRequest(waveId))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> onDeleteWaveResponse(waveId, response),
                        new SafeErrorAction(this::onDeleteWaveError));
    }

    private void onDeleteWaveResponse(int waveId, WaveActionResponse response) {
        // A null or unsuccessful response does nothing and shows no toast.
        if (response != null && response.isSuccessful()) {
            ToastUtils.showToastAsync(getContext(), "删除成功");
            // The wave is cleared from WaveManager first, then WaveDeleteEvent is posted with the
            // same id.
            WaveManager.getInstance().clearWaveById(waveId);

            EventBus.getDefault().post(new WaveDeleteEvent(waveId));
        }
    }

    final void onDeleteWaveError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请稍后重试");
    }

    private void openWaveReplies() {
        if (wave == null) {
            return;
        }

        // The report entry opens a screen with type code 8 and the wave's id.
        getContext().startActivity(ActivityRouter.getTypeRefIntent(getContext(), 8, wave.getId()));
    }

    private void restartWave() {
        // A muted user gets the tip and nothing else happens; this check runs before the null and
        // ownership checks.
        if (ActivityRouter.showMutedTipsIfMuted(getContext())) {
            return;
        }

        if (wave == null) {
            return;
        }

        if (!isSelfWave) {// 只有自己的电波可以在详情页直接重发
            return;
        }

        Context context = getContext();
        // Opens the emit screen with the current wave and a null third argument.
        context.startActivity(ActivityRouter.getEmitWaveIntent(context, wave, null));
    }

    /**
     * There is no ownership check here; the menu offers stop only for the user's own active waves.
     */
    private void stopWave() {
        if (wave == null) {
            return;
        }

        // Marks the wave inactive on the server.
        ApiClient.getService()
                .inactiveWave(new WaveIdRequest(wave.getId()))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onStopWaveResponse, new SafeErrorAction(this::onStopWaveError));
    }

    private void onStopWaveResponse(WaveActionResponse response) {
        if (response != null && response.isSuccessful()) {
            // 更新为服务器数据
            MomentWave requestWave = response.getRequestWaveInfo();
            if (requestWave != null) {
                // Rebinding with the same mode refreshes the parts that depend on state, such as
                // the restart button and the expired label.
                bindWave(requestWave, mode);
                int waveId = requestWave.getId();

                WaveManager.getInstance().clearWaveById(waveId);
                EventBus.getDefault().post(new WaveStopEvent(waveId));
            }

            // The toast appears on any successful response, even when no wave data came back.
            ToastUtils.showToastAsync(getContext(), "电波已停止");
        }
    }

    private void onStopWaveError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(getContext(), "网络异常，请重试");
    }
}
