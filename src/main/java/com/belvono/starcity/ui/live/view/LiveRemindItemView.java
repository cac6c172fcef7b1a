/*
 * Shows one anchor's avatar, name, description and a combined horoscope-and-gender label, plus a
 * button that turns live reminders for that anchor on or off. setPlanetDate fills the views from a
 * Planet and stores the anchor id and the current reminder state. It also makes a tap anywhere on
 * the item open the anchor's profile. A tap on the reminder button sends a request for the
 * opposite state. onRemindResponse or onRemindError then clears the in-flight flag, and only a
 * successful response flips the button.
 */
package com.belvono.starcity.ui.live.view;

import android.content.Context;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Planet;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.RemindLivePlanetRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.util.GenderUtils;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;

public class LiveRemindItemView extends FrameLayout {
    @BindView(R.id.user_avatar)
    SimpleDraweeView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_desc)
    TextView mUserDesc;
    @BindView(R.id.user_horoscope_icon)
    ImageView mUserHoroscopeIcon;
    @BindView(R.id.user_horoscope_gender)
    TextView mUserHoroscopeGender;
    @BindView(R.id.btn_remind)
    TextView mBtnRemind;

    /**
     * Zero until a Planet with an anchor is set. The reminder button ignores clicks while it is
     * zero.
     */
    private int anchorId;
    private boolean remindOpen;
    /**
     * True while a reminder request is in flight, so further clicks are ignored until a response
     * or error arrives.
     */
    private boolean requesting;

    public LiveRemindItemView(@NonNull Context context) {
        this(context, null);
    }

    public LiveRemindItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRemindItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_item_live_remind_layout, this);
        ButterKnife.bind(this);
    }

    public void setPlanetDate(Planet planet) {
        // Returning early leaves everything the view showed before unchanged, including the old
        // anchor id and click listener.
        if (planet == null || planet.getAnchorInfo() == null) {
            return;
        }

        User anchorInfo = planet.getAnchorInfo();
        anchorId = anchorInfo.Id;

        // Empty values are written as a null image or empty text rather than skipped, so filling
        // the view again does not keep the previous anchor's data.
        if (!TextUtils.isEmpty(anchorInfo.AvatarURL)) {
            Uri uri = Uri.parse(anchorInfo.AvatarURL);
            mUserAvatar.setImageURI(uri);
        } else {
            mUserAvatar.setImageURI((String) null);
        }

        if (!TextUtils.isEmpty(anchorInfo.Name)) {
            mUserName.setText(anchorInfo.Name);
        } else {
            mUserName.setText("");
        }

        String genderText = GenderUtils.getAgeGroupLabel(anchorInfo.Gender);
        String horoscope = HoroscopeUtils.getSignName(anchorInfo.Horoscope);
        int iconRes = HoroscopeUtils.getSimpleSignIconRes(anchorInfo.Horoscope);

        // A resource id of 0 or less is treated as no icon for this sign, and the icon is hidden.
        if (iconRes > 0) {
            mUserHoroscopeIcon.setVisibility(VISIBLE);
            mUserHoroscopeIcon.setImageResource(iconRes);
        } else {
            mUserHoroscopeIcon.setVisibility(GONE);
        }

        // The sign name goes in front of the gender label. Only the one sign compared here gets an
        // extra character between the two parts. An empty sign leaves the gender label as it is.
        if (!TextUtils.isEmpty(horoscope)) {
            if (horoscope.equals("处女")) {
                genderText = String.format(Locale.CHINA, "%s座%s", horoscope, genderText);
            } else {
                genderText = horoscope + genderText;
            }
        }
        mUserHoroscopeGender.setText(genderText);

        if (!TextUtils.isEmpty(anchorInfo.SelfDescription)) {
            mUserDesc.setText(anchorInfo.SelfDescription);
        } else {
            mUserDesc.setText("");
        }

        updateRemindButton(planet.isOpenRemind());

        // The lambda captures this anchorInfo, so each new setPlanetDate replaces the listener
        // with one for the new anchor.
        setOnClickListener(view -> openUserPage(anchorInfo, view));
    }

    /**
     * The view argument is not used; the profile intent is built from the user alone.
     */
    final void openUserPage(User user, View view) {
        getContext().startActivity(ActivityRouter.getUserProfileIntent(getContext(), user));
    }

    /**
     * Keeps remindOpen in step with the button's text and background: the open state shows the
     * gray background, the closed state the green one.
     */
    private void updateRemindButton(boolean isOpen) {
        remindOpen = isOpen;
        mBtnRemind.setText(remindOpen ? "取消提醒" : "开启提醒");
        mBtnRemind.setBackgroundResource(remindOpen
                ? R.drawable.shape_background_corner_remind_gray
                : R.drawable.shape_background_corner_remind_green);
    }

    @OnClick(R.id.btn_remind)
    public void onViewClicked() {
        if (!requesting && anchorId != 0) {
            requesting = true;

            // Asks the server for the opposite of the current state. remindOpen itself does not
            // change until a successful response arrives.
            ApiClient.getService()
                    .remindLivePlanet(new RemindLivePlanetRequest(anchorId, !remindOpen))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(this::onRemindResponse,
                            new SafeErrorAction(this::onRemindError));
        }
    }

    void onRemindResponse(ServerResponse response) {
        requesting = false;

        // remindOpen still holds the old state here, so the toast describes the change just made,
        // and then the button flips. Example: with remindOpen true, the request asked for false.
        // The first toast text is shown and the button turns to its green, not-open look.
        if (response.isSuccessful()) {
            ToastUtils.showToastAsync(getContext(), remindOpen ? "提醒关闭" : "提醒开启");
            updateRemindButton(!remindOpen);
        } else {
            ToastUtils.showToastAsync(getContext(), remindOpen ? "关闭提醒失败" : "开启提醒失败");
        }
    }

    /**
     * The reminder state is left as it was. Clearing requesting lets the user tap again to retry.
     */
    void onRemindError(Throwable throwable) {
        requesting = false;
        ToastUtils.showToastAsync(getContext(), remindOpen ? "关闭提醒失败" : "开启提醒失败");
    }
}
