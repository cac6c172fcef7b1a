/*
 * Renders one card about an anchor's live planet: an avatar with a gender-coloured circular
 * border, a live or ended status badge, a sentence naming the anchor and a start or end time.
 * setPlanet fills every view and installs the card's click listener, which opens the live room.
 * The avatar opens the anchor's profile, and the notice setting opens a dialog that toggles live
 * reminders. A toggle goes through requestRemind, which uses the requesting flag so only one
 * request runs at a time; the response or error callback clears the flag and reports the result
 * with a toast.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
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
import com.belvono.starcity.model.Planet;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.RemindLivePlanetRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.util.DateTimeUtils;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.sdk.util.Screen;

import java.util.Locale;

public class LiveStateItemView extends FrameLayout {

    /**
     * These labels are both the dialog text and the case keys in handleRemindChoice, so the shown
     * text and the matched case must stay identical.
     */
    private static final String OPEN_REMIND_TEXT = "开启提醒";
    private static final String CLOSE_REMIND_TEXT = "关闭提醒";

    /**
     * Last known reminder state. It is set from the planet and afterwards changed only by a
     * successful response.
     */
    private boolean openRemind;
    /**
     * True from sending a reminder request until its success or error callback runs.
     */
    private boolean requesting;

    @BindView(R.id.user_avatar)
    SimpleDraweeView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.live_dot)
    View mLiveDot;
    @BindView(R.id.live_time)
    TextView mLiveTime;
    @BindView(R.id.live_status)
    TextView mLiveStatus;

    /**
     * Set by setPlanet. It is null until a valid planet arrives, which the avatar click and
     * requestRemind both check.
     */
    private User anchorUser;

    public LiveStateItemView(@NonNull Context context) {
        this(context, null);
    }

    public LiveStateItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStateItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_item_live_state_layout, this);
        ButterKnife.bind(this);
    }

    public void setPlanet(Planet planet) {
        // A null planet or missing anchor leaves every view as it was, including any earlier click
        // listener.
        if (planet == null || planet.getAnchorInfo() == null) {
            return;
        }

        this.openRemind = planet.isOpenRemind();

        anchorUser = planet.getAnchorInfo();
        // An empty avatar URL clears the image; otherwise an 80dp thumbnail is loaded.
        if (!TextUtils.isEmpty(anchorUser.AvatarURL)) {
            String avatarUrl = ImageUrls.getThumbnailUrl(anchorUser.AvatarURL, Screen.dp(80), Screen.dp(80));
            mUserAvatar.setImageURI(Uri.parse(avatarUrl));
        } else {
            mUserAvatar.setImageURI((Uri) null);
        }

        // Reapplies a circular rounding with a 2dp border in the gender's colour on every call.
        int colorResId = GenderUtils.getGenderColorRes(anchorUser.Gender);
        RoundingParams params = RoundingParams.asCircle();
        params.setBorder(getResources().getColor(colorResId), Screen.dp(2));
        mUserAvatar.getHierarchy().setRoundingParams(params);

        String liveStatusText;
        // Live shows the dot, the red badge and the start time; ended hides the dot with GONE and
        // shows the grey badge and the end time.
        if (planet.isLiving()) {
            mLiveDot.setVisibility(VISIBLE);
            liveStatusText = "正在LIVE";
            mLiveStatus.setText(liveStatusText);
            mLiveStatus.setBackgroundResource(R.drawable.shape_background_live_status_red);

            String userNameText = String.format(Locale.CHINA, "%s 的星球已经上线开始live啦~", anchorUser.getName());
            String liveTimeText = String.format(Locale.CHINA, "上线时间: %s", DateTimeUtils.formatTimeOrDate(planet.getStartTime()));
            mLiveTime.setText(liveTimeText);
            mUserName.setText(userNameText);
        } else {
            mLiveDot.setVisibility(GONE);
            liveStatusText = "已结束";
            mLiveStatus.setText(liveStatusText);
            mLiveStatus.setBackgroundResource(R.drawable.shape_background_live_status_gray);

            String userNameText = String.format(Locale.CHINA, "%s 的星球live已经关闭", anchorUser.getName());
            String liveTimeText = String.format(Locale.CHINA, "结束时间: %s", DateTimeUtils.formatTimeOrDate(planet.getEndTime()));

            mLiveTime.setText(liveTimeText);
            mUserName.setText(userNameText);
        }

        // The lambda captures this planet; a later setPlanet replaces the listener.
        setOnClickListener(v -> openPlanetPage(planet, v));
    }

    void openPlanetPage(Planet planet, View v) {
        // The user id is preferred, with lastLiveID as the fallback; if neither is positive, the
        // tap does nothing.
        if (planet.getUserID() > 0) {
            Intent intent = ActivityRouter.getLiveEnterByUserIntent(getContext(), planet.getUserID());
            getContext().startActivity(intent);
        } else if (planet.getLastLiveID() > 0) {
            Intent intent = ActivityRouter.getLiveEnterIntent(getContext(), planet.getLastLiveID());
            getContext().startActivity(intent);
        }
    }

    /**
     * The avatar opens the profile only once an anchor is known; the notice setting opens a
     * one-item dialog.
     */
    @OnClick({R.id.user_avatar, R.id.planet_notice_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_avatar: {
                if (anchorUser != null) {
                    Intent intent = ActivityRouter.getUserProfileIntent(getContext(), anchorUser);
                    getContext().startActivity(intent);
                }
                break;
            }
            case R.id.planet_notice_setting: {
                String[] noticeItems;
                // Only the action opposite to the current state is offered.
                if (openRemind) {
                    noticeItems = new String[]{CLOSE_REMIND_TEXT};
                } else {
                    noticeItems = new String[]{OPEN_REMIND_TEXT};
                }
                DialogHelper.showChoiceDialog(getContext(), noticeItems, choice -> handleRemindChoice(choice));
                break;
            }
        }
    }

    void handleRemindChoice(String choice) {
        // The choice is matched by string equality with the constants; any other value does
        // nothing.
        switch (choice) {
            case OPEN_REMIND_TEXT: {
                requestRemind(true);
                break;
            }
            case CLOSE_REMIND_TEXT: {
                requestRemind(false);
                break;
            }
        }
    }

    private void requestRemind(boolean remind) {
        // Taps are dropped while a request is outstanding. Without an anchor nothing is sent and
        // requesting stays false.
        if (requesting) {
            return;
        }

        if (anchorUser == null) {
            return;
        }
        requesting = true;

        RemindLivePlanetRequest request = new RemindLivePlanetRequest(anchorUser.Id, remind);
        // The request carries the state being asked for, and both callbacks receive that same
        // value so the toast matches the request.
        ApiClient.getService().remindLivePlanet(request)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(response -> onRemindResponse(remind, response),
                        new SafeErrorAction(throwable -> onRemindError(remind, throwable)));
    }

    /**
     * The parameter shadows the field. The flag is cleared first so a retry is possible whatever
     * the outcome, and the field is updated only when the server reports success.
     */
    void onRemindResponse(boolean openRemind, ServerResponse response) {
        requesting = false;

        if (response.isSuccessful()) {
            this.openRemind = openRemind;
            String toastText = openRemind ? "提醒开启" : "提醒关闭";
            ToastUtils.showToastAsync(getContext(), toastText);
        } else {
            String toastText = openRemind ? "开启提醒失败" : "关闭提醒失败";
            ToastUtils.showToastAsync(getContext(), toastText);
        }
    }

    /**
     * The reminder state is left unchanged; the flag is still cleared so the user can try again.
     */
    void onRemindError(boolean openRemind, Throwable throwable) {
        requesting = false;

        String toastText = openRemind ? "开启提醒失败" : "关闭提醒失败";
        ToastUtils.showToastAsync(getContext(), toastText);
    }
}
