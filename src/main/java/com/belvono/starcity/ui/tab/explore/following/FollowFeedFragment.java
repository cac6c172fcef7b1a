/*
 * Shows the followed or friends feed in a swipe-to-refresh list. The isFriend argument picks
 * FriendFeedPresenter or FollowFeedPresenter, which loads pages and calls back through showFeed,
 * showEmpty and showError. Scrolling near the end asks for the next page, while a swipe or a retry
 * click reloads the first page. EventBus events reload the feed, remove a moment or drop the top
 * padding; the fragment registers in onCreate and unregisters in onDestroy.
 */
package com.belvono.starcity.ui.tab.explore.following;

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
import com.belvono.starcity.model.event.NoticeClearEvent;
import com.belvono.starcity.model.event.PublishEvent;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.tab.explore.TabExploreActivity;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.view.BlankOrErrorView;
import com.belvono.starcity.ui.view.EndlessScrollListener;

import im.actor.sdk.util.Screen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FollowFeedFragment extends ProgressDialogFragment
        implements SwipeRefreshLayout.OnRefreshListener, FollowContract.View2 {

    private View rootView;
    private RecyclerView recyclerView;
    private ExploreFeedAdapter adapter;
    private BlankOrErrorView blankOrErrorView;
    private FollowContract.Presenter feedPresenter;

    /**
     * Set when a swipe refresh starts and cleared by stopRefreshing or showError, so repeated
     * swipes during a load start no further requests.
     */
    private boolean loading;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built once and then reused, so setupViews, and with it the first page load,
        // runs only on the first call.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_explore_following, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.moment_list);

        blankOrErrorView = (BlankOrErrorView) rootView.findViewById(R.id.blank_error_layout);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        Bundle args = getArguments();
        // Missing arguments or a missing key count as false, which gives the follow feed.
        boolean isFriend = args != null ? args.getBoolean("isFriend") : false;
        if (isFriend) {
            feedPresenter = new FriendFeedPresenter(this);
        } else {
            feedPresenter = new FollowFeedPresenter(this);
        }

        refreshLayout.setColorSchemeResources(R.color.fire_element_color,
                R.color.earth_element_color,
                R.color.air_element_color,
                R.color.water_element_color);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        refreshLayout.setOnRefreshListener(this);

        blankOrErrorView.setOnErrorClickListener(ErrorRetryClickListener.create(this));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ExploreFeedAdapter(getContext());

        recyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(),
                        R.drawable.shape_feed_item_decoration));
        recyclerView.setLayoutManager(layoutManager);
        // The presenter ignores these calls while a request is in flight or after the last page.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                feedPresenter.loadNextPage();
            }
        });
        recyclerView.setAdapter(adapter);
        feedPresenter.loadFirstPage();

        // When the host activity reports pending notices, the list gets a top padding of
        // Screen.dp(76f), and otherwise none. NoticeClearEvent later removes that padding.
        if (getActivity() != null && getActivity() instanceof TabExploreActivity) {
            int noticeNum = ((TabExploreActivity) getActivity()).getNoticeNum();
            if (noticeNum > 0) {
                recyclerView.setPadding(0, Screen.dp(76f), 0, 0);
            } else {
                recyclerView.setPadding(0, 0, 0, 0);
            }
        }
    }

    final void onRetryClick(View v) {
        feedPresenter.loadFirstPage();
    }

    @Override
    public void showFeed(List<Entity> feeds, boolean nextPage) {
        // Hides the blank or error view before any data is shown. An empty first page then brings
        // the blank view back through showEmpty.
        blankOrErrorView.hideAll();
        // A next page is appended. A first page replaces the list, and an empty or null first page
        // clears it.
        if (nextPage) {
            adapter.addData(feeds);
        } else {
            if (feeds != null && feeds.size() > 0) {
                adapter.resetData(feeds);
            } else {
                adapter.resetData(new ArrayList<Entity>());
                showEmpty();
            }
            // The refresh spinner and the loading flag are reset two seconds after a first page
            // arrives, through a Handler bound to the calling thread's looper.
            new Handler().postDelayed(ResetRefreshRunnable.create(this), 2000);
        }
    }

    final void stopRefreshing() {
        loading = false;
        refreshLayout.setRefreshing(false);
    }


    @Subscribe
    public void onEvent(PublishEvent event) {
        if (event != null) {
            // Any publish event reloads the feed from the first page.
            feedPresenter.loadFirstPage();
        }
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        if (event != null && adapter != null) {
            // Removes the deleted moment from the list without a reload.
            adapter.removeMomentById(event.momentId);
        }
    }

    @Subscribe
    public void onEvent(NoticeClearEvent event) {
        if (event != null) {
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        blankOrErrorView.showBlank("喜欢的人");
    }

    @Override
    public void showError() {
        // Clears the loading flag at once, unlike a successful first page, which waits for the
        // delayed reset.
        loading = false;
        refreshLayout.setRefreshing(false);
        blankOrErrorView.showError();
    }

    @Override
    public void onRefresh() {
        // A swipe while a load is pending is ignored, and the spinner is left as it is.
        if (loading) return;
        loading = true;
        feedPresenter.loadFirstPage();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
