/*
 * Home tab screen that lists HomeModule cards and drives a presenter through the TabHomeContract
 * interfaces. It creates a HomePresenter in onCreate and starts it in onCreateView, in onResume
 * when the schedule is due, on pull-to-refresh and on the loading view's retry; onTabSelected
 * calls refresh instead. The view callbacks update the list, the swipe spinner and the first-load
 * MoonLoadingView. The refreshing flag keeps pull-to-refresh from starting a second load,
 * firstLoad limits the full-screen loading view to the first load, and lastUpdateTime throttles
 * transit card redraws. It also shows the user's avatar, updates it on InfoUpdateEvent, and opens
 * the profile and template screens.
 */
package com.belvono.starcity.ui.tab.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.cache.CardNotificationCache;
import com.belvono.starcity.cache.HomeCacheManager;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.event.InfoUpdateEvent;
import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.MainActivity;
import com.belvono.starcity.ui.base.MyBaseTabFragment;
import com.belvono.starcity.ui.splash.guide.TransitGuideActivity;
import com.belvono.starcity.ui.tab.home.adapter.HomeModuleAdapter;
import com.belvono.starcity.ui.view.MoonLoadingView;
import com.belvono.starcity.util.DeferredValueNotifier;
import com.belvono.starcity.util.analytics.StatisticsHelper;
import com.belvono.starcity.util.router.ActivityRouter;

import im.actor.sdk.util.Screen;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

public class TabHomeFragment
        extends MyBaseTabFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        TabHomeContract.View2,
        MoonLoadingView.OnRetryListener {

    @BindView(R.id.content)
    LinearLayout mContentLayout;
    @BindView(R.id.user_avatar)
    SimpleDraweeView mUserAvatar;
    @BindView(R.id.transit_loading)
    MoonLoadingView mTransitLoading;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private HomeModuleAdapter adapter;

    private TabHomeContract.Presenter presenter;

    /**
     * Stays true until the first showData, so showLoading, and the success or failure marks on
     * MoonLoadingView, only act during the first load.
     */
    private boolean firstLoad = true;
    /**
     * Set when a load is started and cleared by showData or hideLoading; onRefresh checks it so a
     * pull during a running load does not start the presenter again.
     */
    private boolean refreshing;

    /**
     * Wall-clock milliseconds of the last showData or transit card redraw; zero means no data has
     * been shown yet.
     */
    private long lastUpdateTime;

    @Override
    public void setPresenter(TabHomeContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The presenter is attached here so that it exists when onCreateView calls
        // presenter.start.
        attachPresenter(new HomePresenter(this));

        disableOnboarding();
        HomeCacheManager.getInstance().clearReadFlag();
        showTransitGuide();
    }

    private void showTransitGuide() {
        AppPreferences preferences = AppPreferences.getInstance();
        // Runs once: the preference is marked before the guide opens, so recreating the fragment
        // does not show the guide again.
        if (preferences.isTransitGuideFirst()) {
            preferences.markTransitGuideShown();
            FragmentActivity activity = getActivity();
            activity.startActivity(new Intent(activity, TransitGuideActivity.class));
            activity.overridePendingTransition(R.anim.fade_in, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_tab_home, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        setupSwipeRefresh();

        User user = UserCache.getInstance().getUser();
        showAvatar(user);

        // Marks a load as running, so a pull during the first load is ignored until showData or
        // hideLoading.
        refreshing = true;
        mTransitLoading.setTextVisible(true);
        presenter.start();
        return view;
    }

    @OnClick({R.id.user_avatar, R.id.btn_synastry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_avatar:
                Intent profileIntent = ActivityRouter.getMyProfileIntent(getContext());
                getContext().startActivity(profileIntent);
                break;

            case R.id.btn_synastry:
                StatisticsHelper.trackEvent(getContext(), "page_natal");
                Intent intent = ActivityRouter.getFateTemplateIntent(getContext(), 2);
                getContext().startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = Screen.getStatusBarHeight();
            mContentLayout.setClipToPadding(false);
            mContentLayout.setPadding(0, statusHeight, 0, 0);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new HomeModuleAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
    }

    private void setupSwipeRefresh() {
        mSwipeRefresh.setColorSchemeResources(
                R.color.fire_element_color,
                R.color.earth_element_color,
                R.color.air_element_color,
                R.color.water_element_color
        );
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void showData(List<HomeModule> moduleList) {
        if (firstLoad) {
            firstLoad = false;
            mTransitLoading.markSuccess();
        }

        refreshing = false;
        mSwipeRefresh.setRefreshing(false);
        // Also the baseline for the five-minute transit redraw check in onTabSelected.
        lastUpdateTime = System.currentTimeMillis();
        adapter.resetData(moduleList);
    }

    @Override
    public void hideLoading() {
        if (firstLoad) {
            // After data has been shown once, a failure leaves the list as it is; only a failed
            // first load marks the loading view failed.
            mTransitLoading.markFailed();
        }

        refreshing = false;
        mSwipeRefresh.setRefreshing(false);
    }

    public void attachPresenter(TabHomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        if (firstLoad) {
            mTransitLoading.setVisibility(View.VISIBLE);
            // The fragment is passed as the retry listener, so onRetry starts the presenter again.
            mTransitLoading.startLoading(this);
        }
    }

    @Override
    public void notifyItemChanged(int index) {
        postItemChanged(index);
    }

    protected void postItemChanged(int index) {
        // Deferred to the view's message queue so the adapter is not notified from inside a layout
        // pass.
        mRecyclerView.post(() -> refreshItem(index));
    }

    final void refreshItem(int index) {
        try {
            // RecyclerView rejects change notifications during layout, so the change is re-posted
            // until layout finishes; any other error is printed and dropped.
            if (!mRecyclerView.isComputingLayout()) {
                adapter.notifyItemChanged(index);
            } else {
                // retry on the next frame while the list is still laying out
                postItemChanged(index);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRetry() {
        presenter.start();
    }

    @Override
    public void onTabSelected(int position) {
        // Only reacts when the home tab is selected.
        if (position == MainActivity.TAB_SYNASTRY) {
            // A lastUpdateTime of zero means nothing has been shown, so there is no card to
            // redraw.
            if (lastUpdateTime > 0 && adapter != null) {
                long currentTimeMillis = System.currentTimeMillis();
                // redraw the transit card at most once every five minutes
                if (currentTimeMillis - lastUpdateTime >= 300000L) {
                    // Passing false searches for the transit module; the result is -1 when no
                    // module carries one.
                    int index = findTransitModuleIndex(false);
                    if (index != -1) {
                        adapter.notifyItemChanged(index);
                        lastUpdateTime = currentTimeMillis;
                    }
                }
            }

            // When the presenter's scheduled time has passed, data is reloaded through refresh.
            // Otherwise the transit card is redrawn regardless of the five-minute check, so it can
            // be notified twice in one call.
            if (isScheduleDue()) {
                refreshing = true;
                presenter.refresh();
            } else if (adapter != null) {
                int index = findTransitModuleIndex(false);
                if (index != -1) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    private void showAvatar(User userInfo) {
        // An empty URL leaves whatever image the view already shows.
        if (mUserAvatar != null && !TextUtils.isEmpty(userInfo.AvatarURL)) {
            mUserAvatar.setImageURI(Uri.parse(userInfo.AvatarURL));
        }
    }

    @Subscribe
    public void onEvent(InfoUpdateEvent event) {
        if (event != null && event.userInfo != null) {
            showAvatar(event.userInfo);
        }
    }

    // index of the first match module (isMatch) or transit module, or -1
    private int findTransitModuleIndex(boolean isMatch) {
        int index = -1;
        if (adapter != null) {
            List<HomeModule> moduleList = adapter.getList();
            if (moduleList != null) {
                for (int idx = 0; idx < moduleList.size(); idx++) {
                    HomeModule homeModule = moduleList.get(idx);
                    // The first module that has the requested part wins; null entries are skipped.
                    if (homeModule != null && (isMatch ? homeModule.getMatchModule() != null :
                            homeModule.getTransitModule() != null)) {
                        index = idx;
                        break;
                    }
                }
            }
        }
        return index;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before any reload, so a hint made obsolete by completed profile info disappears as
        // soon as the screen returns.
        removeBirthdayHint();
        // Unlike onRefresh, this does not check refreshing, so it can start the presenter while a
        // load is running.
        if (isScheduleDue()) {
            refreshing = true;
            presenter.start();
        }
        CardNotificationCache.getInstance().refresh();
    }

    private void removeBirthdayHint() {
        // Only the first item is checked; it is removed when it is a birthday hint and the cached
        // user reports InfoCompleted.
        if (adapter != null && adapter.getItemCount() > 0) {
            HomeModule module = adapter.getItem(0);
            if (module != null && module.isBirthdayHint()) {
                User userInfo = UserCache.getInstance().getUser();
                if (userInfo != null && userInfo.InfoCompleted) {
                    adapter.removeData(0);
                }
            }
        }
    }

    private void disableOnboarding() {
        DeferredValueNotifier.getInstance().dispatchValue(false);
    }

    @Override
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            presenter.start();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean isScheduleDue() {
        DateTime lastUpdateTime = presenter.getLastUpdateTime();
        // A null time is never due; otherwise the schedule is due once that time lies in the past.
        return lastUpdateTime != null && lastUpdateTime.isBeforeNow();
    }
}
