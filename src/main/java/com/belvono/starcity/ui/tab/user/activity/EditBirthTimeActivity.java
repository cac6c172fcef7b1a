/*
 * Lets the user pick a birth hour and minute, or hide the picker, and saves the choice into the
 * cached user's birth date. The time picker's changes are mirrored into selectedHour and
 * selectedMinute, and showPicker toggles isPickerShown along with the layout. When the toolbar
 * confirm item is pressed, submitBirthTime joins the stored date with the picked time in the
 * Asia/Shanghai zone and sends it as an ISO string. onUpdateResponse and onUpdateFailure then
 * close the loading dialog, and the activity finishes on success or shows a toast on failure.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.InfoCompleteRequest;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ui.ToastUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.ISODateTimeFormat;

public class EditBirthTimeActivity extends MyBaseActivity {

    @BindView(R.id.confirm_layout)
    FrameLayout mConfirmLayout;
    @BindView(R.id.time_picker)
    TimePicker mTimePicker;
    @BindView(R.id.btn_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.btn_not_sure)
    TextView mBtnNotSure;
    @BindView(R.id.picker_layout)
    FrameLayout mPickerLayout;

    /**
     * Holds the time that will be submitted; it starts from the picker's initial time and
     * onTimeChanged keeps it current.
     */
    private int selectedHour;
    private int selectedMinute;

    /**
     * Becomes false after "not sure" is tapped, and then submitBirthTime returns without sending
     * anything.
     */
    private boolean isPickerShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_birth_time);
        ButterKnife.bind(this);

        initTimePicker();
    }

    private void initTimePicker() {
        changeTitle("选择出生时间");

        mTimePicker.setIs24HourView(true);

        // The starting selection is the picker's default time, not the user's stored birth time.
        selectedHour = mTimePicker.getCurrentHour();
        selectedMinute = mTimePicker.getCurrentMinute();

        mTimePicker.setOnTimeChangedListener(this::onTimeChanged);

        // The screen opens with the picker visible, so confirm works without tapping the confirm
        // button first.
        showPicker(true);
    }

    void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        selectedHour = hourOfDay;
        selectedMinute = minute;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            submitBirthTime();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitBirthTime() {
        if (!isPickerShown) return;

        User user = UserCache.getInstance().getUser();
        // Returning before showLoading means no loading dialog is left open when there is no
        // cached user.
        if (user == null) return;

        showLoading("", "");

        // The stored birth date is read in the Asia/Shanghai zone, and only the hour, minute and
        // second are replaced. For example, a stored "1990-05-12T00:00:00+08:00" with 8:30 picked
        // gives 1990-05-12 08:30:00 local time.
        DateTime originDate = new DateTime(user.DateOfBirth,
                DateTimeZone.forID("Asia/Shanghai"));
        LocalDateTime localDate = originDate.toLocalDateTime()
                .withHourOfDay(selectedHour)
                .withMinuteOfHour(selectedMinute)
                .withSecondOfMinute(0);
        // A local time that falls in a daylight-saving gap does not exist in the zone, so it is
        // moved one hour later before conversion.
        if (originDate.getZone().isLocalDateTimeGap(localDate)) {
            localDate = localDate.plusHours(1);
        }
        DateTime newDate = localDate.toDateTime(originDate.getZone());
        // This gives a string without milliseconds, such as "1990-05-12T08:30:00+08:00" for the
        // example above.
        String newDateString = ISODateTimeFormat.dateTimeNoMillis().print(newDate);

        // The result goes to onUpdateResponse or, on error, to onUpdateFailure; both of them
        // dismiss the loading dialog shown above.
        ApiClient.getService()
                .infoComplete(new InfoCompleteRequest(newDateString))
                .compose(RxSchedulers.<UserInfoResponse>ioMainTransformer())
                .subscribe(this::onUpdateResponse,
                        new SafeErrorAction(this::onUpdateFailure));
    }

    void onUpdateResponse(UserInfoResponse response) {
        dismissLoading();
        if (response.isSuccessful()) {
            // The cache is refreshed only when the response carries a user, but the activity
            // finishes on any successful response.
            if (response.UserInfo != null) {
                UserCache.getInstance().setUser(response.UserInfo);
            }
            finish();
        } else {
            ToastUtils.showToastAsync(this, "更新出生时间失败，请稍候重试");
        }
    }

    void onUpdateFailure(Throwable error) {
        dismissLoading();

        ToastUtils.showToastAsync(this, "更新出生时间失败，请稍候重试");
    }

    @OnClick({R.id.btn_confirm, R.id.btn_not_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                showPicker(true);
                break;
            case R.id.btn_not_sure:
                showPicker(false);
                break;
        }
    }

    /**
     * @param isTimeEnabled true -> 显示时间选择
     *                      false -> 隐藏时间选择
     */
    private void showPicker(boolean isTimeEnabled) {
        // The flag is set before the views change, and submitBirthTime checks it to decide whether
        // to send.
        isPickerShown = isTimeEnabled;
        if (isTimeEnabled) {
            mConfirmLayout.setBackgroundResource(R.drawable.shape_background_corner_top_confirm);
            mBtnConfirm.setBackground(null);
            mBtnNotSure.setBackgroundResource(R.drawable.shape_background_corner_5);

            mPickerLayout.setVisibility(View.VISIBLE);
        } else {
            mConfirmLayout.setBackground(null);
            mBtnConfirm.setBackgroundResource(R.drawable.shape_background_corner_5);
            mBtnNotSure.setBackgroundResource(R.drawable.shape_background_corner_not_sure);

            mPickerLayout.setVisibility(View.GONE);
        }
    }

}
