/*
 * Runs the basic-info step of registration. The user picks a birth date, birth time, birth and
 * live places and gender, and these are written into RegistActivity's shared registerRequest. The
 * toolbar's next item validates the fields, builds a Shanghai-zone birth DateTime and opens
 * BirthDateConfirmDialogFragment. Its confirm callback checks the request and posts it to the
 * register API. On success the user is cached, push registration and a LoginSuccessEvent follow,
 * and the main screen replaces the registration activity.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.event.LoginSuccessEvent;
import com.belvono.starcity.model.local.location.LocalCoordinate;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.react.ReactViewCache;
import com.belvono.starcity.ui.splash.regist.RegistActivity;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;

public class BasicInfoFragment extends ProgressDialogFragment implements BirthDateConfirmDialogFragment.OnConfirmListener {

    private RegistActivity activity;

    @BindView(R.id.choose_birth_time) TextView mBirthTime;
    @BindView(R.id.choose_birth_place) TextView mBirthPlace;
    @BindView(R.id.choose_live_place) TextView mLivePlace;
    @BindView(R.id.birth_date_picker) DatePicker mDatePicker;
    @BindView(R.id.gender_male) TextView mGenderMale;
    @BindView(R.id.gender_female) TextView mGenderFemale;

    /**
     * Current Shanghai time captured when the view is built; it is the date picker's maximum and
     * the base that validateAndConfirm overwrites field by field.
     */
    private DateTime now;
    private BirthDateConfirmDialogFragment confirmDialog;

    // gender: 0-not selected, 1-male, 2-female
    private int gender = 0;

    /**
     * Guards against sending the register request twice; both the response and the failure handler
     * clear it.
     */
    private boolean submitting = false;

    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_register_basic_info, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null && getActivity() instanceof RegistActivity) {
            activity = (RegistActivity) getActivity();
            // Marks the request's info as not yet complete whenever this view is first built.
            activity.registerRequest.InfoCompleted = false;
        }

        now = new DateTime(DateTimeZone.forID("Asia/Shanghai"));
        // Allowed birth dates run from 1930-01-01 up to the current moment.
        mDatePicker.setMinDate(DateTime.parse("1930-01-01").getMillis());
        mDatePicker.setMaxDate(now.getMillis());

        // default birth date is 2000-01-01
        mDatePicker.updateDate(2000, 0, 1);

        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        activity.changeTitle(R.string.basic_info_title);

        menu.clear();
        // Inflates a toolbar with a next item, which onOptionsItemSelected routes to
        // validateAndConfirm.
        inflater.inflate(R.menu.tool_bar_right_text, menu);
        MenuItem menuItem = menu.findItem(R.id.next);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next) {
            validateAndConfirm();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void validateAndConfirm() {
        int year = mDatePicker.getYear();
        // DatePicker months start at 0 and Joda months at 1, so picker month 0 becomes January, 1.
        int month = mDatePicker.getMonth() + 1;
        int day = mDatePicker.getDayOfMonth();

        // The checks run in this order: birth place, live place, gender. The first missing value
        // shows a dialog and stops.
        String birthPlaceVal = mBirthPlace.getText().toString().trim();
        if (TextUtils.isEmpty(birthPlaceVal)) {
            DialogHelper.showMessageDialog(activity, "出生地为空", "请选择正确的出生地");
            return;
        }
        String livePlaceVal = mLivePlace.getText().toString().trim();
        if (TextUtils.isEmpty(livePlaceVal)) {
            DialogHelper.showMessageDialog(activity, "现居地为空", "请选择现在的居住地");
            return;
        }
        if (gender == 0) {
            DialogHelper.showMessageDialog(activity, "性别为空", "请选择你的性别");
            return;
        }

        if (activity == null) return;

        // update information
        LocalDateTime localTime = now.toLocalDateTime().withYear(year).withMonthOfYear(month).withDayOfMonth(day)
                .withHourOfDay(birthHour).withMinuteOfHour(birthMinute).withSecondOfMinute(0);
        // localTime starts from now and is overwritten with the year, month, day, birth hour and
        // minute. Joda clamps the day when a month is shorter: with now on Jan 31 and a picked
        // 2000-02-15, it goes 2000-01-31, then 2000-02-29, then 2000-02-15. A time inside a
        // daylight-saving gap of the zone does not exist and toDateTime would throw, so it is
        // moved one hour later.
        if (now.getZone().isLocalDateTimeGap(localTime)) {
            localTime = localTime.plusHours(1);
        }
        DateTime dateTime = localTime.toDateTime(now.getZone());
        // Birth time and gender go into the shared request before confirmation, so cancelling the
        // dialog still leaves them set.
        activity.registerRequest.setBirthTime(dateTime);
        activity.registerRequest.setGenderInfo(gender);

        // Formats the date for the dialog; for example, 2000-01-01 becomes 2000年01月01日.
        String birthDateStr = dateTime.toString("yyyy年MM月dd日");
        confirmDialog = BirthDateConfirmDialogFragment.newInstance(birthDateStr, birthPlaceVal, gender);
        confirmDialog.setListener(this);
        confirmDialog.show(activity.getSupportFragmentManager(), "date_confirm_dialog");
    }

    @Override
    public void onConfirm() {
        // check request
        if (activity == null) return;

        // If the request's own validRequest check passes, it is sent; otherwise a toast asks the
        // user to review the form.
        if (activity.registerRequest.validRequest()) {
            submitRegistration();
        } else {
            dismissProgress();
            ToastUtils.showToastAsync(activity, "请检查是否有未填写的信息");
        }
    }

    private void submitRegistration() {
        if (submitting) return;
        submitting = true;

        showProgress("", "");

        // Results go to onRegisterResponse and errors go to onRegisterFailure through
        // SafeErrorAction; both handlers clear submitting.
        ApiClient.getService().register(activity.registerRequest)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onRegisterResponse,
                        new SafeErrorAction(this::onRegisterFailure));
    }

    void onRegisterResponse(UserInfoResponse data) {
        submitting = false;
        dismissProgress();

        // Success needs both ErrorCode 0 and a user object. Otherwise the server message is shown,
        // or a generic failure text when that message is empty.
        if (data.ErrorCode == 0 && data.UserInfo != null) {
            // store user info
            PushRegistrar.getInstance().register(MyApplication.getInstance());
            UserCache.getInstance().setUser(data.UserInfo);

            EventBus.getDefault().post(new LoginSuccessEvent());
            ReactViewCache.getInstance().preload("reactWave");

            // Opens the main screen and finishes the registration activity with no transition
            // animation.
            startActivity(ActivityRouter.getMainIntent(getContext()));
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        } else if (!TextUtils.isEmpty(data.Message)) {
            ToastUtils.showToastAsync(getContext(), data.Message);
        } else {
            ToastUtils.showToastAsync(getContext(), "注册失败");
        }
    }

    void onRegisterFailure(Throwable error) {
        // Only resets the state so the user can retry; this handler shows no message.
        submitting = false;
        dismissProgress();
    }

    @OnClick({R.id.choose_birth_time, R.id.choose_birth_place, R.id.choose_live_place,
            R.id.gender_male, R.id.gender_female})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_birth_time:
                // Hands the birth-time step to the host activity as time_picker and passes this
                // fragment.
                activity.jump("time_picker", this);
                break;
            case R.id.choose_birth_place:
                if (activity == null) return;

                Intent birthIntent = ActivityRouter.getBirthAreaSelectIntent(activity, activity.getClass());
                activity.startActivity(birthIntent);
                break;
            case R.id.choose_live_place:
                if (activity == null) return;

                Intent liveIntent = ActivityRouter.getLiveAreaSelectIntent(activity, activity.getClass());
                activity.startActivity(liveIntent);
                break;
            case R.id.gender_male:
                setGender(true);
                break;
            case R.id.gender_female:
                setGender(false);
                break;
            default:
                break;
        }
    }

    /**
     * Birth hour and minute default to 0, which is also the value used for an unknown time;
     * validateAndConfirm reads them.
     */
    private int birthHour = 0;
    private int birthMinute = 0;

    public void setBirthTime(int hour, int minute) {
        // A negative part means an unknown time: both values reset to 0 and a placeholder text is
        // shown. For example, hour 9 and minute 5 display as 09:05.
        if (hour >= 0 && minute >= 0) {
            birthHour = hour;
            birthMinute = minute;
            if (mBirthTime != null) {
                mBirthTime.setText(String.format(Locale.CHINA, "%s:%s"
                        , padTwoDigits(Integer.toString(hour))
                        , padTwoDigits(Integer.toString(minute))));
            }
        } else {
            birthHour = 0;
            birthMinute = 0;
            if (mBirthTime != null) {
                mBirthTime.setText("无法确定");
            }
        }
    }

    /**
     * Pads a single-digit string with a leading zero, so 7 becomes 07; longer strings come back
     * unchanged.
     */
    private String padTwoDigits(String str) {
        if (str.length() == 1) {
            return "0" + str;
        }

        return str;
    }

    private void setGender(boolean isMale) {
        if (activity == null) return;

        // 1:男, 2:女
        this.gender = isMale ? 1 : 2;
        // The selected option is fully opaque and the other is dimmed to 0.3.
        mGenderMale.setAlpha(isMale ? 1f : 0.3f);
        mGenderFemale.setAlpha(isMale ? 0.3f : 1f);
    }

    public void setBirthPlace(LocalCoordinate coordinate) {
        if (activity == null) return;

        if (coordinate != null) {
            // Shows the area and sub-area joined with no separator and stores the coordinate on
            // the request; a null coordinate leaves the previous choice in place.
            String area = String.format(Locale.CHINA, "%s%s", coordinate.areaName, coordinate.subAreaName);
            mBirthPlace.setText(area);
            activity.registerRequest.setBirthAreaLatLon(coordinate);
        }
    }

    public void setLivePlace(LocalCoordinate coordinate) {
        if (activity == null) return;
        if (coordinate != null) {
            // Works like setBirthPlace, but stores the coordinate as the current area location.
            String area = String.format(Locale.CHINA, "%s%s", coordinate.areaName, coordinate.subAreaName);
            mLivePlace.setText(area);
            activity.registerRequest.setAreaLocation(coordinate);
        }
    }
}
