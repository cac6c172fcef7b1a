/*
 * Lets the user edit a WaveFilter that arrives as JSON in the intent, then returns it as JSON.
 * Radio buttons set the gender, and the city and horoscope are chosen in other screens whose picks
 * come back through EventBus events. Each change updates both the views and the filter object. The
 * confirm menu item ends the screen with result code 1, but without an incoming filter the edits
 * only change the views and confirm does nothing.
 */
package com.belvono.starcity.ui.tab.wave;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.WaveFilter;
import com.belvono.starcity.model.event.OnCitySelectEvent;
import com.belvono.starcity.model.event.OnHoroscopeSelectEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.HoroscopeUtils;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaveFilterActivity extends MyBaseActivity implements CompoundButton.OnCheckedChangeListener {


	@BindView(R.id.radio_sex_null)
	RadioButton radioSexNull;
	@BindView(R.id.radio_sex_boy)
	RadioButton radioSexBoy;
	@BindView(R.id.radio_sex_girl)
	RadioButton radioSexGirl;

	@BindView(R.id.horoscope_text)
	TextView horoscopeText;
	@BindView(R.id.select_constellation_layout)
	FrameLayout selectConstellationLayout;

	@BindView(R.id.city_text)
	TextView cityText;
	@BindView(R.id.select_city_layout)
	FrameLayout selectCityLayout;

	private WaveFilter filter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_wave_filter);

		ButterKnife.bind(this);

		// set status bar
		StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
		StatusBarUtils.setLightStatusBar(this, R.color.colorPrimaryDark);

		initFromIntent();
	}

	private void initFromIntent() {
		// Listeners are attached before the saved gender is checked, so the restored button also
		// gets the selected background and sets the gender again.
		radioSexBoy.setOnCheckedChangeListener(this);
		radioSexNull.setOnCheckedChangeListener(this);
		radioSexGirl.setOnCheckedChangeListener(this);
		Intent intent = getIntent();

		String filterData = intent.getStringExtra("extra_wave_filter_request");
		if (!TextUtils.isEmpty(filterData)) {
			filter = new Gson().fromJson(filterData, WaveFilter.class);
			setCityName(filter.getAreaName());
			updateHoroscope(filter.getHoroscope());
			// 0 means no limit, 1 and 2 pick the boy and girl buttons, and any other value leaves
			// every button unchecked.
			switch (filter.getGender()) {
				case 0:
					radioSexNull.setChecked(true);
					break;
				case 1:
					radioSexBoy.setChecked(true);
					break;
				case 2:
					radioSexGirl.setChecked(true);
					break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.wave_filter_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		int id = item.getItemId();
		if (id == R.id.confirm) {
			submitFilter();
			ret = true;
		} else {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	private void submitFilter() {
		// filter is set only when the intent carried filter JSON, so without it there is no result
		// to return.
		if (filter == null) return;

		Intent intent = new Intent();
		Gson gson = new Gson();
		intent.putExtra("extra_wave_filter_data", gson.toJson(filter));
		// The caller reads the JSON under "extra_wave_filter_data" with result code 1.
		setResult(1, intent);
		finish();
	}

	@OnClick({R.id.select_constellation_layout, R.id.select_city_layout, R.id.btn_clear})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.select_constellation_layout:
				startActivity(ActivityRouter.getHoroscopeSelectIntent(WaveFilterActivity.this));
				break;
			case R.id.select_city_layout:
				startActivity(ActivityRouter.getMatchSelectCityIntent(WaveFilterActivity.this));
				break;
			case R.id.btn_clear:
				resetFilter();
				break;
		}
	}

	private void resetFilter() {
		// Checking the null button resets the gender to 0 through onCheckedChanged, and -1 and
		// null mean no horoscope or city limit.
		radioSexNull.setChecked(true);
		updateHoroscope(-1);
		setCityName(null);
	}

	@Subscribe
	public void onEvent(OnCitySelectEvent event) {
		setCityName(event.areaName);
	}

	@Subscribe
	public void onEvent(OnHoroscopeSelectEvent event) {
		updateHoroscope(event.position);
	}

	private void setCityName(String city) {
		// An empty or null city is shown as unrestricted and stored as null in the filter, never
		// as an empty string.
		if (!TextUtils.isEmpty(city)) {
			cityText.setText(city);
			if (filter != null) filter.setAreaName(city);
		} else {
			cityText.setText("不限");
			if (filter != null) filter.setAreaName(null);
		}
	}

	/**
	 * -1 is the no-limit value and shows white text; any other value is passed to HoroscopeUtils
	 * for the sign label and its element colour.
	 */
	private void updateHoroscope(int type) {
		if (filter != null) filter.setHoroscope(type);
		if (type == -1) {
			horoscopeText.setText("不限");
			horoscopeText.setTextColor(Color.WHITE);
		} else {
			int color = HoroscopeUtils.getElementColorRes(type);
			String label = HoroscopeUtils.getSignLabel(type);
			horoscopeText.setText(label);
			// getElementColorRes returns a resource id, so it is resolved to an actual colour
			// here.
			horoscopeText.setTextColor(getResources().getColor(color));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int buttonId = buttonView.getId();

		// Only the button that becomes checked writes the gender, while the one losing its check
		// just switches back to the plain background.
		if (isChecked) {
			if (filter != null) switch (buttonId) {
				case R.id.radio_sex_null:
					filter.setGender(0);
					break;
				case R.id.radio_sex_boy:
					filter.setGender(1);
					break;
				case R.id.radio_sex_girl:
					filter.setGender(2);
					break;
			}
			buttonView.setBackgroundResource(R.drawable.shape_publish_topic_background_select);
		} else {
			buttonView.setBackgroundResource(R.drawable.shape_publish_topic_background);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
