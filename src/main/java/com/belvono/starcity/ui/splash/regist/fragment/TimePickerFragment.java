/*
 * Lets the user pick a birth time or mark it as unknown, and writes the choice to RegistActivity
 * when the toolbar confirm item is tapped. The hour and minute follow the TimePicker through its
 * change listener. The two on-screen buttons only switch the timeSelected mode through
 * updateSelection. On confirm the fragment stores either the time with InfoCompleted true, or
 * -1/-1 with InfoCompleted false, then goes back.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.splash.regist.RegistActivity;

public class TimePickerFragment extends ProgressDialogFragment {

    @BindView(R.id.picker_layout) FrameLayout mPickerLayout;
    @BindView(R.id.confirm_layout) FrameLayout mConfirmLayout;
    @BindView(R.id.time_picker) TimePicker mTimePicker;
    @BindView(R.id.btn_confirm) TextView mBtnConfirm;
    @BindView(R.id.btn_not_sure) TextView mBtnNotSure;

    /**
     * Copies of the picker's time, seeded from its current value and updated on each change. They
     * are read only when confirm is tapped.
     */
    private int hour;
    private int minute;
    /**
     * True when a specific time is chosen and false for "not sure". It starts true through
     * updateSelection(true) in onCreateView.
     */
    private boolean timeSelected;

    private RegistActivity activity;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the earlier view so the picked time and mode survive returning to this step.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_register_time_picker, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null && getActivity() instanceof RegistActivity) {
            activity = (RegistActivity) getActivity();
        }

        // In 24-hour mode the stored hour runs from 0 to 23, with no AM/PM to track.
        mTimePicker.setIs24HourView(true);
        hour = mTimePicker.getCurrentHour();
        minute = mTimePicker.getCurrentMinute();
        mTimePicker.setOnTimeChangedListener(this::onTimeChanged);

        updateSelection(true);

        // Needed so onCreateOptionsMenu runs and adds the confirm item.
        setHasOptionsMenu(true);
        return rootView;
    }

    final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        hour = hourOfDay;
        this.minute = minute;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        activity.changeTitle(R.string.time_picker_title);
        menu.clear();

        inflater.inflate(R.menu.tool_bar_right_confirm, menu);

        MenuItem item = menu.findItem(R.id.confirm);
        if (item != null) {
            item.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Without a host RegistActivity the tap is still reported as handled, but nothing is
        // stored.
        if (id == R.id.confirm) {
            if (activity != null) {
                if (timeSelected) {
                    activity.setBirthTime(hour, minute);
                    activity.registerRequest.InfoCompleted = true;
                } else {
                    // -1 for both hour and minute marks an unknown birth time.
                    activity.setBirthTime(-1, -1);
                    activity.registerRequest.InfoCompleted = false;
                }
                // Returns to the previous step only after the choice is stored.
                activity.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_not_sure})
    public void onClick(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.btn_confirm:
                updateSelection(true);
                break;
            case R.id.btn_not_sure:
                updateSelection(false);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the flag, the button highlights and the picker's visibility in step. In "not sure"
     * mode the picker is hidden but keeps its time.
     */
    private void updateSelection(boolean timeSelected) {
        this.timeSelected = timeSelected;
        if (timeSelected) {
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
