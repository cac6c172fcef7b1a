/*
 * Shows one transit aspect in detail: a chat-style header, a two-tab pager of hot and recent
 * lists, and a publish button for the main aspect. The aspect either arrives as a JSON extra
 * parsed in onCreate or, on the deep-link path, as a numeric id fetched from the API. bindContent
 * runs at the end of onCreate and again from onTransitLoaded, and does nothing while transitAspect
 * is null, so the screen stays empty until one source delivers. Any pending request is cancelled
 * in onDestroy.
 */
package com.belvono.starcity.ui.transit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;

import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.publish.PublishDialogFragment;
import com.belvono.starcity.ui.tab.home.view.TransitChatView;
import com.belvono.starcity.ui.transit.fragment.TransitHotListFragment;
import com.belvono.starcity.ui.transit.fragment.TransitRecentListFragment;
import com.belvono.starcity.ui.view.DetailTabLayout;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.ui.StatusBarUtils;

public class TransitDetailActivity extends MyBaseActivity {

    @BindView(R.id.transit_chat_view)
    TransitChatView mTransitChatView;
    @BindView(R.id.topic_info_header)
    FrameLayout mTopicInfoHeader;
    @BindView(R.id.detail_tab)
    DetailTabLayout mDetailTab;
    @BindView(R.id.content_pager)
    ViewPager mContentPager;

    @BindView(R.id.btn_publish_bottom)
    ImageView mBtnPublish;

    private TransitPagerAdapter pagerAdapter;
    private PublishDialogFragment publishDialog;
    private TransitAspect transitAspect;
    /**
     * Kept so onDestroy can cancel a request still in flight and stop onTransitLoaded from running
     * on a finished activity.
     */
    private Subscription loadSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setStatusBarTint(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_transit_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Deep link: the id comes as a string, so "42" loads aspect 42, while a non-numeric value
        // is caught and nothing is loaded.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            String transitId = intent.getExtras().getString("transitId");
            if (!TextUtils.isEmpty(transitId)) {
                try {
                    int id = Integer.valueOf(transitId);
                    loadTransitAspect(id);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Normal launch passes the aspect as JSON; a missing or empty extra leaves
            // transitAspect null.
            String transit = intent.getStringExtra("transit");
            if (!TextUtils.isEmpty(transit)) {
                transitAspect = new Gson().fromJson(transit, TransitAspect.class);
            }
        }

        changeTitle("运势详情");
        // On the deep-link path transitAspect is still null here, so this call does nothing and
        // the real binding happens in onTransitLoaded.
        bindContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackEvent((Context) this, "page_transit");
    }

    @Override
    protected void onDestroy() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void loadTransitAspect(int id) {
        // Success goes to onTransitLoaded and errors, wrapped in SafeErrorAction, to onLoadError;
        // the Subscription is kept for cancelling.
        loadSubscription = ApiClient.getService().getTransitAspectInfo(id)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onTransitLoaded,
                        new SafeErrorAction(this::onLoadError));
    }

    void onTransitLoaded(TransitAspect aspect) {
        transitAspect = aspect;
        bindContent();
    }

    void onLoadError(Throwable throwable) {
        hideContent();
        throwable.printStackTrace();
    }

    private void hideContent() {

    }

    private void bindContent() {
        if (transitAspect != null) {
            // init viewpager tabs
            mDetailTab.inflateTabs();
            // Both tab fragments get the same aspect id, so they list content for this aspect.
            pagerAdapter = new TransitPagerAdapter(getSupportFragmentManager(), transitAspect.getID());
            mContentPager.setAdapter(pagerAdapter);
            // A limit of 2 covers both pages, so switching tabs does not tear down the other tab's
            // fragment view.
            mContentPager.setOffscreenPageLimit(2);
            mDetailTab.setViewPager(mContentPager);
            // Opens on page 1, the recent list.
            mContentPager.setCurrentItem(1);

            mTransitChatView.bindAspect(transitAspect);
            mTransitChatView.showProgressState();

            // Publishing is offered only when the cache reports this aspect as the main one.
            if (HomeCacheManager.getInstance().isMainAspect(transitAspect.getID())) {
                mBtnPublish.setVisibility(View.VISIBLE);
                mBtnPublish.setOnClickListener(this::onPublishClick);
            } else {
                mBtnPublish.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static, so it holds no reference to the activity; it needs only the id.
     */
    private static class TransitPagerAdapter extends FragmentPagerAdapter {

        private int transitId;

        public TransitPagerAdapter(FragmentManager fm, int id) {
            super(fm);
            transitId = id;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem, which returns null for any index other than 0 or 1.
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = null;
            switch (i) {
                case 0:
                    fragment = TransitHotListFragment.newInstance(transitId, i);
                    break;
                case 1:
                    fragment = TransitRecentListFragment.newInstance(transitId, i);
                    break;
            }
            return fragment;
        }
    }

    void onPublishClick(View view) {
        // Created on the first click and reused afterwards, shown each time under the tag publish.
        if (publishDialog == null) {
            publishDialog = new PublishDialogFragment();
        }

        publishDialog.show(getSupportFragmentManager(), "publish");
    }
}
