/*
 * Builds a tab screen with a tab strip over a two-page pager. Both pages are FollowFeedFragment,
 * told apart only by an isFriend argument. onCreateView inflates and binds the views before
 * calling setupViewPager, because the pager and tab fields are null until ButterKnife binding has
 * run. Selecting the first page logs a statistics event. The back button finishes the host
 * activity, and the right button shows one reused publish dialog.
 */
package com.belvono.starcity.ui.tab.explore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseTabFragment;
import com.belvono.starcity.ui.publish.PublishDialogFragment;
import com.belvono.starcity.ui.tab.explore.adapter.ExplorePagerAdapter;
import com.belvono.starcity.ui.tab.explore.following.FollowFeedFragment;
import com.belvono.starcity.util.analytics.StatisticsHelper;

import im.actor.sdk.util.Screen;

public class TabExploreFragment extends MyBaseTabFragment {

    /**
     * Page indexes that match the order of the titles, classes and args arrays built in
     * setupViewPager.
     */
    private static final int MOMENT_TAB = 0;
    private static final int FRIEND_TAB = 1;

    @BindView(R.id.tabs) PagerSlidingTabStrip mTabs;
    @BindView(R.id.pager) ViewPager mPager;

    private PublishDialogFragment publishDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_explore, container, false);
        ButterKnife.bind(this, rootView);

        setupViewPager();

        return rootView;
    }

    private void setupViewPager() {
        // The three arrays are index-aligned, so entry i of each describes page i; they must keep
        // the same length and order.
        String[] titles = new String[]{"我的喜欢", "我的朋友"};
        Bundle isFriendArgs = new Bundle();
        isFriendArgs.putBoolean("isFriend", true);

        Class<?>[] fragmentClasses;
        fragmentClasses = new Class<?>[]{FollowFeedFragment.class, FollowFeedFragment.class};
        // The first page gets null args and the second gets isFriend=true, so this flag is the
        // only difference between the two feeds.
        Bundle[] fragmentArgs = new Bundle[]{null, isFriendArgs};

        ExplorePagerAdapter mAdapter = new ExplorePagerAdapter(getChildFragmentManager(),
                titles,
                fragmentClasses,
                fragmentArgs);

        mPager.setAdapter(mAdapter);
        mTabs.setViewPager(mPager);
        // The text size is passed as a pixel value converted from 15dp.
        mTabs.setTextSize(Screen.dp(15));
        mTabs.setTextColorStateListResource(R.drawable.selector_explore_tabs);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only landing on page 0 is tracked; selecting the other page logs nothing.
                if (position == MOMENT_TAB) {
                    StatisticsHelper.trackEvent(TabExploreFragment.this.getContext(), "page_moment");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_explore_right})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                // getActivity() is null once the fragment is detached, so a late click does
                // nothing instead of failing.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.btn_explore_right:
                showPublishDialog();
                break;
        }
    }

    /**
     * The dialog is created lazily on the first click and kept in a field, so later clicks reuse
     * the same instance.
     */
    private void showPublishDialog() {
        if (publishDialog == null) {
            publishDialog = new PublishDialogFragment();
        }

        // Skips show() while the dialog is already added, which would otherwise try to add the
        // same fragment a second time.
        if (!publishDialog.isAdded()) {
            publishDialog.show(getChildFragmentManager(), "publish");
        }
    }

    @Override
    public void onTabSelected(int index) {

    }
}
