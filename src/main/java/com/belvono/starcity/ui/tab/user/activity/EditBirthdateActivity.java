/*
 * Edits a full birth date and time, showing the matching lunar date as the date changes, and then
 * passes the result to the next screen. onCreate parses the birth_date extra in the Asia/Shanghai
 * zone and seeds both pickers from it. Date changes refresh the lunar text through
 * updateLunarDisplay, and time changes are stored in selectedHour and selectedMinute. When the
 * confirm item is pressed, confirmBirthdate joins the picker date and the stored time into an ISO
 * string. It then starts the intent that ActivityRouter builds for birthdateRequestClass.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.lunar.Lunar;
import com.belvono.starcity.util.lunar.Solar;
import com.belvono.starcity.util.state.LunarDateFormatter;
import com.belvono.starcity.util.ui.StatusBarUtils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.ISODateTimeFormat;

public class EditBirthdateActivity extends MyBaseActivity {

    @BindView(R.id.birth_date_picker)
    DatePicker mDatePicker;
    @BindView(R.id.text_lunar_date)
    TextView mLunarDate;
    @BindView(R.id.time_picker)
    TimePicker mTimePicker;

    /**
     * Supplies the zone and the starting fields; the edited value is derived from it in
     * confirmBirthdate.
     */
    private DateTime birthDate;
    private int selectedHour;
    private int selectedMinute;
    private Solar lunarCalendar;

    /**
     * Read from the launching intent and handed back to ActivityRouter unchanged.
     */
    private Class birthdateRequestClass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_birth_date);
        ButterKnife.bind(this);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        changeTitle("修改出生日期");
        changeToolbarBackground(R.color.black_background);

        String time = getIntent().getStringExtra("birth_date");
        birthdateRequestClass = (Class) getIntent().getSerializableExtra("birthdate_request_class");

        birthDate = new DateTime(time, DateTimeZone.forID("Asia/Shanghai"));
        lunarCalendar = new Solar();
        // DatePicker months start at 0, so a stored May (5) is passed as 4, and the picker reports
        // the date back in the same form.
        mDatePicker.init(birthDate.getYear(), birthDate.getMonthOfYear() - 1, birthDate.getDayOfMonth(), this::onDateChanged);
        // The string is parsed in the default zone, so the lower bound is midnight of 1930-01-01
        // there.
        mDatePicker.setMinDate(DateTime.parse("1930-01-01").getMillis());
        // The upper bound is the current moment, so future dates cannot be picked.
        mDatePicker.setMaxDate(DateTime.now(DateTimeZone.forID("Asia/Shanghai")).getMillis());

        mTimePicker.setIs24HourView(true);
        // Unlike the birth-time screen, this picker starts from the stored birth time.
        selectedHour = birthDate.getHourOfDay();
        selectedMinute = birthDate.getMinuteOfHour();
        mTimePicker.setCurrentHour(selectedHour);
        mTimePicker.setCurrentMinute(selectedMinute);
        mTimePicker.setOnTimeChangedListener(this::onTimeChanged);

        updateLunarDisplay(birthDate.getYear(),
                birthDate.getMonthOfYear() - 1, birthDate.getDayOfMonth());
    }

    void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateLunarDisplay(year, monthOfYear, dayOfMonth);
    }

    void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        selectedHour = hourOfDay;
        selectedMinute = minute;
    }

    private void updateLunarDisplay(int year, int month, int day) {
        // Solar takes a 1-based month, so the picker's 0-based value is raised by one.
        lunarCalendar.setSolarData(year, month + 1, day);
        Lunar options = LunarDateFormatter.toLunar(lunarCalendar);
        String yearLunar = LunarDateFormatter.formatYear(options.lunarYear);
        String monthLunar = LunarDateFormatter.formatMonth(options.lunarMonth);
        String dayLunar = LunarDateFormatter.formatDay(options.lunarDay);

        String format = "%s %s %s";
        // The lunar year, month and day texts are joined with single spaces.
        String date = String.format(Locale.CHINA, format, yearLunar, monthLunar, dayLunar);
        mLunarDate.setText(date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            confirmBirthdate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirmBirthdate() {
        int year = mDatePicker.getYear();
        // The picker's 0-based month is converted back to 1-based for Joda.
        int month = mDatePicker.getMonth() + 1;
        int day = mDatePicker.getDayOfMonth();

        // The day is set after the year and month, so it is checked against the final month.
        // Seconds are set to 0.
        LocalDateTime localDate = birthDate.toLocalDateTime().withYear(year)
                .withMonthOfYear(month)
                .withDayOfMonth(day)
                .withHourOfDay(selectedHour)
                .withMinuteOfHour(selectedMinute)
                .withSecondOfMinute(0);
        DateTimeZone zone = birthDate.getZone();
        // A time that falls in a daylight-saving gap does not exist locally, so it is moved one
        // hour later before conversion.
        if (zone.isLocalDateTimeGap(localDate)) {
            localDate = localDate.plusHours(1);
        }
        DateTime newDate = localDate.toDateTime(zone);
        String newDateString = ISODateTimeFormat.dateTimeNoMillis().print(newDate);
        // The ISO string without milliseconds, such as "1990-05-12T08:30:00+08:00", is passed on;
        // this activity does not finish itself here.
        startActivity(ActivityRouter.getEditedBirthDateIntent(this, birthdateRequestClass, newDateString));
    }

}
