/*
 * Hosts a two-tab pager whose pages are both MatchingFragment instances, and relays user actions
 * to whichever page is current. The adapter is built in onCreateView, page selection updates
 * currentPosition, and getCurrentFragment resolves that position through the adapter to a
 * MatchingContract.View. Filter taps, horoscope and city events all reach only that one page, and
 * page changes refresh the filter icon from the page's hasMore state. The fragment subscribes to
 * EventBus in onCreate and unsubscribes in onDestroy. View bindings are released in onDestroyView.
 */
package com.belvono.starcity.ui.tab.social;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.belvono.starcity.R;
import com.belvono.starcity.model.event.OnCitySelectEvent;
import com.belvono.starcity.model.event.OnHoroscopeSelectEvent;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.tab.explore.adapter.ExplorePagerAdapter;
import com.belvono.starcity.ui.tab.explore.matching.MatchingContract;
import com.belvono.starcity.ui.tab.explore.matching.MatchingFragment;

import im.actor.sdk.util.Screen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabSocialFragment extends ProgressDialogFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip mTabs;
    @BindView(R.id.btn_social_right)
    ImageView mSocialRight;

    /**
     * Stays null until onCreateView calls initViewPager, and getCurrentFragment returns null while
     * it is.
     */
    private ExplorePagerAdapter pagerAdapter;

    private Unbinder unbinder;

    /**
     * Starts at 0 and changes only in onPageSelected, so events that arrive before any page change
     * go to the first tab.
     */
    private int currentPosition;

    /**
     * These indexes follow the order of the titles, classes and bundles passed to the adapter in
     * initViewPager.
     */
    public static final int TAB_FIND_FRIENDS = 0;
    public static final int TAB_NEARBY = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means events are received for the whole
        // fragment lifetime, not only while a view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_social, container, false);
        // On API 19 and above the root view is padded by the status bar height, so the content
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(0, Screen.getStatusBarHeight(), 0, 0);
        }
        // Kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        initViewPager();

        return view;
    }

    private void initViewPager() {
        Bundle param = new Bundle();
        param.putBoolean("isActive", true);
        // The three arrays are parallel: index 0 gets a bundle with isActive set to true, index 1
        // gets null arguments, and both tabs use MatchingFragment.
        pagerAdapter = new ExplorePagerAdapter(getChildFragmentManager(),
                new String[]{"找朋友", "附近"},
                new Class[]{MatchingFragment.class, MatchingFragment.class},
                new Bundle[]{param, null});
        mViewPager.setAdapter(pagerAdapter);

        mTabs.setViewPager(mViewPager);
        mTabs.setTextSize(Screen.dp(15));
        mTabs.setTextColorStateListResource(R.drawable.selector_explore_tabs);
        // Page changes reach onPageSelected through the tab strip that was given the pager just
        // above.
        mTabs.setOnPageChangeListener(this);
    }

    @OnClick({R.id.btn_social_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_social_right:
                onFilterClick();
                break;
        }
    }

    /**
     * 页面右上方 Filter
     */
    private void onFilterClick() {
        // Nothing happens if the current page is missing or does not implement
        // MatchingContract.View.
        MatchingContract.View view = getCurrentFragment();
        if (view != null) {
            view.showRefreshing();
        }
    }

    /**
     * 当前 Filter 是否被激活
     */
    public boolean isFilterActive() {
        MatchingContract.View view = getCurrentFragment();
        // Returns false when there is no current page; otherwise it returns the page's
        // loading-more state.
        return view != null && view.isLoadingMore();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This must be stored before getCurrentFragment is called, because that method reads
        // currentPosition.
        currentPosition = position;

        MatchingContract.View view = getCurrentFragment();
        if (view != null) {
            // The icon shows the highlighted drawable when the new page reports hasMore; with no
            // page, it falls back to the plain drawable.
            setFilterHighlight(view.hasMore());
        } else {
            mSocialRight.setImageResource(R.drawable.icon_explore_filter);
        }
    }

    public void setFilterHighlight(boolean hasMore) {
        if (hasMore) {
            mSocialRight.setImageResource(R.drawable.icon_explore_filter_highlight);
        } else {
            mSocialRight.setImageResource(R.drawable.icon_explore_filter);
        }
    }


    @Subscribe
    public void onHoroscopeSelect(OnHoroscopeSelectEvent event) {
        // Only the current page receives the event, so the other tab never sees this selection.
        MatchingContract.View view = getCurrentFragment();
        if (view != null) {
            view.showOnlineCount(event.position);
        }
    }

    @Subscribe
    public void onCitySelect(OnCitySelectEvent event) {
        MatchingContract.View view = getCurrentFragment();
        if (view != null) {
            view.showCityName(event.areaName);
        }
    }

    /**
     * Asks the adapter for the item at currentPosition. Returns null if the adapter is not built
     * yet, if the item is null, or if the item is not a MatchingContract.View.
     */
    public MatchingContract.View getCurrentFragment() {
        if (pagerAdapter == null) return null;
        Fragment fragment = pagerAdapter.getItem(currentPosition);

        if (fragment == null) return null;

        if (fragment instanceof MatchingContract.View) {
            return (MatchingContract.View) fragment;
        }

        return null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is nulled after unbinding because a second unbind call throws
        // IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the fragment stops receiving events before
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
