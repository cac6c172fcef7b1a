/*
 * Shows a confirmation dialog listing the birth date and time, the birth city and the current
 * city, and reports a confirm tap to a listener the caller supplies. newInstance stores the three
 * strings in the fragment arguments, onCreate copies them into fields, and onCreateView binds the
 * views and calls updateViews, which relies on both earlier steps having run. A value that is null
 * or empty hides its title and value views instead of showing a blank row.
 */
package com.belvono.starcity.ui.tab.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment2;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class EditInfoConfirmDialogFragment extends BaseDialogFragment2 {
    public static final String KEY_BIRTH_DATE = "birth_date";
    public static final String KEY_BIRTH_CITY = "birth_city";
    public static final String KEY_LIVE_CITY = "live_city";

    @BindView(R.id.birth_date_title) TextView birthDateTitle;
    @BindView(R.id.birth_city_title) TextView birthCityTitle;
    @BindView(R.id.live_city_title) TextView liveCityTitle;
    @BindView(R.id.birth_date) TextView birthDate;
    @BindView(R.id.birth_city) TextView birthCity;
    @BindView(R.id.live_city) TextView liveCity;
    @BindView(R.id.birth_time_title) TextView birthTimeTitle;
    @BindView(R.id.birth_time) TextView birthTime;

    private String birthDateText;
    private String birthCityText;
    private String liveCityText;

    /**
     * A plain field kept outside the arguments, so an instance the system recreates has no
     * listener until setListener is called again, and confirm then only closes the dialog.
     */
    private ConfirmListener listener;

    public static EditInfoConfirmDialogFragment newInstance(String birthDate, String birthCity, String liveCity) {
        EditInfoConfirmDialogFragment fragment = new EditInfoConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BIRTH_DATE, birthDate);
        args.putString(KEY_BIRTH_CITY, birthCity);
        args.putString(KEY_LIVE_CITY, liveCity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here rather than keeping them from newInstance lets the values
        // survive the fragment being recreated from saved state.
        Bundle args = getArguments();
        if (args != null) {
            birthDateText = args.getString(KEY_BIRTH_DATE);
            birthCityText = args.getString(KEY_BIRTH_CITY);
            liveCityText = args.getString(KEY_LIVE_CITY);
        }
    }

    public interface ConfirmListener {
        void confirm();
    }

    /**
     * The caller must call this after newInstance, which takes no listener.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_edit_info_confirm, container, false);
        ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    private void updateViews() {
        // One empty check controls four views because the time is derived from the same birth date
        // string; null counts as empty.
        if (TextUtils.isEmpty(birthDateText)) {
            birthDateTitle.setVisibility(View.GONE);
            birthDate.setVisibility(View.GONE);
            birthTimeTitle.setVisibility(View.GONE);
            birthTime.setVisibility(View.GONE);
        } else {
            birthDateTitle.setVisibility(View.VISIBLE);
            birthDate.setVisibility(View.VISIBLE);
            birthTimeTitle.setVisibility(View.VISIBLE);
            birthTime.setVisibility(View.VISIBLE);
            // Joda parses the text as an ISO date-time and shows it in the Shanghai zone: for
            // example 1990-05-01T00:30:00Z becomes 1990年05月01日 and 08:30. A malformed string
            // throws IllegalArgumentException out of onCreateView.
            DateTime dateTime = new DateTime(birthDateText, DateTimeZone.forID("Asia/Shanghai"));
            birthDate.setText(dateTime.toString("yyyy年MM月dd日"));
            birthTime.setText(dateTime.toString("HH:mm"));
        }

        // City strings are shown exactly as given, with no formatting.
        if (TextUtils.isEmpty(birthCityText)) {
            birthCityTitle.setVisibility(View.GONE);
            birthCity.setVisibility(View.GONE);
        } else {
            birthCityTitle.setVisibility(View.VISIBLE);
            birthCity.setVisibility(View.VISIBLE);
            birthCity.setText(birthCityText);
        }

        if (TextUtils.isEmpty(liveCityText)) {
            liveCityTitle.setVisibility(View.GONE);
            liveCity.setVisibility(View.GONE);
        } else {
            liveCityTitle.setVisibility(View.VISIBLE);
            liveCity.setVisibility(View.VISIBLE);
            liveCity.setText(liveCityText);
        }
    }

    /**
     * One handler serves both buttons, which are told apart by view id; any other id does nothing.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Confirm notifies the listener, if one is set, before closing, while cancel only closes.
                if (listener != null) {
                    listener.confirm();
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
