/*
 * Hosts two tabs of moments for one vote, hot at position 0 and recent at position 1, in a
 * ViewPager linked to a DetailTabLayout. onCreate colours the system bars, binds views with
 * ButterKnife, reads the vote id from the launching intent and then builds the pager. The id must
 * be read before setupViews, because the adapter copies it when it is constructed.
 */
package com.belvono.starcity.ui.vote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.view.DetailTabLayout;
import com.belvono.starcity.util.ui.StatusBarUtils;

public class VoteMomentListActivity extends MyBaseActivity {

    private static class MomentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Copied into each page fragment when getItem creates it.
         */
        private int voteId;

        public MomentPagerAdapter(FragmentManager fm, int voteId) {
            super(fm);

            this.voteId = voteId;
        }

        @Override
        public Fragment getItem(int position) {
            ProgressDialogFragment fragment = null;
            // Positions other than 0 and 1 would return null. getCount of 2 keeps the pager within
            // those two.
            switch (position) {
                case 0:
                    fragment = VoteHotMomentFragment.newInstance(voteId);
                    break;
                case 1:
                    fragment = VoteRecentMomentFragment.newInstance(voteId);
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private VoteMomentListActivity.MomentPagerAdapter pagerAdapter;

    @BindView(R.id.moment_tab)
    DetailTabLayout mMomentTab;
    @BindView(R.id.content_pager)
    ViewPager mContentPager;

    private int voteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_vote_moment_list);
        // Must follow setContentView, since binding looks up mMomentTab and mContentPager in the
        // inflated layout.
        ButterKnife.bind(this);

        readIntent(getIntent());

        setupViews();
    }

    private void setupViews() {
        changeTitle("热门投票");
        changeToolbarBackground(R.color.black_background);

        mMomentTab.inflateTabs();

        pagerAdapter = new VoteMomentListActivity.MomentPagerAdapter(getSupportFragmentManager(), voteId);
        mContentPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment's view is torn down when switching
        // tabs.
        mContentPager.setOffscreenPageLimit(2);
        mMomentTab.setViewPager(mContentPager);
        mContentPager.setCurrentItem(0);
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Only intents flagged as deep links carry the id. Without the flag, voteId stays 0.
        boolean isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
        if (!isDeepLink) {
            return;
        }

        // A true flag means the intent has extras, so extras is not null here.
        Bundle extras = intent.getExtras();
        String voteIdText = extras.getString("voteId");
        if (TextUtils.isEmpty(voteIdText)) {
            return;
        }

        try {
            // Example: "42" gives 42. A non-numeric value such as "abc" throws, is caught, and
            // leaves voteId at 0.
            voteId = Integer.valueOf(voteIdText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
