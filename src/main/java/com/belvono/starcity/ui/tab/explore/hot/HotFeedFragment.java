/*
 * Shows the hot feed in a swipeable, endlessly scrolling list and passes user actions to a
 * HotFeedPresenter, which answers through the View2 callbacks. initViews builds the presenter and
 * adapter, starts a full-screen loading animation and fires the first refresh. After that,
 * swipe-to-refresh, the error view's retry and scrolling near the end all call the presenter.
 * showFeed either appends a page or replaces the list, depending on autoCache. The fragment stays
 * registered on EventBus from onCreate to onDestroy, so moment deletions are dropped from the
 * adapter.
 */
package com.belvono.starcity.ui.tab.explore.hot;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.view.BlankOrErrorView;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.ui.view.MoonLoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 热门feed页面
 */
public class HotFeedFragment extends ProgressDialogFragment implements SwipeRefreshLayout.OnRefreshListener,HotFeedContract.View2 {

    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private BlankOrErrorView blankOrErrorView;

    private ExploreFeedAdapter adapter;
    private HotFeedContract.Presenter presenter;

    /**
     * Set only by a swipe refresh and cleared by stopRefreshing or showError; while it is set,
     * further swipes send no request.
     */
    private boolean refreshing;
    /**
     * True until the first refresh result or error arrives; it decides whether the loading
     * animation is shown and then marked finished.
     */
    private boolean firstLoad = true;

    private MoonLoadingView loadingView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than when the view is built means deletion events arrive
        // for the fragment's whole lifetime, even before a view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is recreated, the same hierarchy is returned and initViews is skipped, so
        // the presenter, the adapter and the list state survive and no second initial refresh
        // fires.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_explore_hot, null);

        blankOrErrorView = (BlankOrErrorView) rootView.findViewById(R.id.blank_error_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.moment_list);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        loadingView = (MoonLoadingView) rootView.findViewById(R.id.feed_loading);

        initViews();
        return rootView;
    }

    private void initViews() {
        // 配置RefreshLayout
        refreshLayout.setColorSchemeResources(R.color.fire_element_color,
                R.color.earth_element_color, R.color.air_element_color, R.color.water_element_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        refreshLayout.setOnRefreshListener(this);

        loadingView.setTextVisible(false);
        // A retry from the error view calls refresh directly and leaves the refreshing flag
        // untouched.
        blankOrErrorView.setOnErrorClickListener(HotFeedFragment.this::onErrorRetry);
        // The presenter must exist before the scroll listener below can call it.
        presenter = new HotFeedPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        adapter = new ExploreFeedAdapter(getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                R.drawable.shape_feed_item_decoration));
        recyclerView.setLayoutManager(layoutManager);
        // The presenter ignores these calls while a request is in flight or the last page is
        // reached, so repeated scroll callbacks are harmless.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                presenter.loadMore();
            }
        });
        recyclerView.setAdapter(adapter);

        // The animation is started before the first request so it covers the whole initial load.
        showLoadingIfFirst();
        presenter.refresh();
    }

    final void onErrorRetry(View v) {
        presenter.refresh();
    }

    private void showLoadingIfFirst() {
        if (firstLoad) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading(null);
        }
    }


    @Override
    public void showFeed(List<Entity> entityList, boolean autoCache) {
        blankOrErrorView.hideAll();
        // Load-more pages are appended without touching the loading animation or the refresh
        // indicator.
        if (autoCache) {
            adapter.addData(entityList);
        } else {
            if (firstLoad) {
                firstLoad = false;
                loadingView.markSuccess();
            }
            // An empty or null refresh result clears the adapter's current items and shows the
            // blank view.
            if (entityList == null || entityList.size() <= 0) {
                adapter.resetData(new ArrayList<>());
                showEmpty();
            } else {
                adapter.resetData(entityList);
            }

            // The spinner and the refreshing flag stay on for 2000 ms after a refresh result, so a
            // swipe made in that window is ignored.
            new Handler().postDelayed(this::stopRefreshing, 2000);
        }
    }

    final void stopRefreshing() {
        refreshing = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // This hides only the spinner; the refreshing flag is cleared later by the stopRefreshing
        // posted from showFeed.
        refreshLayout.setRefreshing(false);
        blankOrErrorView.showBlank("数据");
    }

    @Override
    public void showError() {
        // An error also ends the first load, so the loading animation does not keep running behind
        // the error view.
        if (firstLoad) {
            firstLoad = false;
            loadingView.markSuccess();
        }
        refreshing = false;
        refreshLayout.setRefreshing(false);
        blankOrErrorView.showError();
    }

    @Override
    public void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            presenter.refresh();
        }
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        // The adapter is null until onCreateView has run, and events can arrive before that.
        if (event != null && adapter != null) {
            adapter.removeMomentById(event.momentId);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
