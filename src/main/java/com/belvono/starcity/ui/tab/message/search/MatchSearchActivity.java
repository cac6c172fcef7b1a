/*
 * Hosts a MatchingFragment in the content container and relays input to it. Horoscope and city
 * selection events arriving over the default EventBus become online-count and city-name updates on
 * the fragment, and a tap on the filter button asks it to refresh. The activity stays registered
 * on the bus from onCreate until onDestroy, and updateMatchFilterImageState lets callers switch
 * the filter icon between its plain and highlighted drawables.
 */
package com.belvono.starcity.ui.tab.message.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.event.OnCitySelectEvent;
import com.belvono.starcity.model.event.OnHoroscopeSelectEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.explore.matching.MatchingFragment;
import com.belvono.starcity.util.ui.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchSearchActivity extends MyBaseActivity implements View.OnClickListener {

    private MatchingFragment matchingFragment;
    private ImageView filterButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(MatchSearchActivity.this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(MatchSearchActivity.this, R.color.colorPrimaryDark);
        // The layout must be set before the findViewById call below, otherwise the filter button
        // lookup finds nothing.
        setContentView(R.layout.activity_match_search);

        matchingFragment = new MatchingFragment();
        filterButton = (ImageView) findViewById(R.id.btn_social_right);
        filterButton.setOnClickListener(this);
        Bundle bundle = new Bundle();
        // Arguments are attached before the transaction below commits, because a fragment's
        // arguments cannot be set once it is active.
        bundle.putBoolean("isActive", true);
        matchingFragment.setArguments(bundle);
        // replace swaps out whatever sits in the content container. Allowing state loss lets the
        // commit proceed even after the activity's state has been saved, in which case the change
        // is not part of the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, matchingFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void updateMatchFilterImageState(boolean isFilter) {
        if (isFilter) {
            filterButton.setImageResource(R.drawable.icon_explore_filter_highlight);
        } else {
            filterButton.setImageResource(R.drawable.icon_explore_filter);
        }
    }

    @Subscribe
    public void onHoroscopeSelect(OnHoroscopeSelectEvent event) {
        matchingFragment.showOnlineCount(event.position);
    }

    @Subscribe
    public void onCitySelect(OnCitySelectEvent event) {
        matchingFragment.showCityName(event.areaName);
    }

    @Override
    public void onClick(View view) {
        matchingFragment.showRefreshing();
    }
}
