/*
 * Shows one user's moments feed in a pull-to-refresh list and keeps it in step with publish and
 * delete events. The user id comes from the intent. When it matches the cached current user, the
 * toolbar gets a publish entry that opens a PublishDialogFragment. A PersonalFeedPresenter loads
 * the data: loadPersonalFeedPage(userId) is called on create, on retry, on refresh and after a
 * publish, and loadPersonalFeed is called as the list scrolls to its end. The presenter reports
 * back through setPersonalFeedData, setPersonalFeedEmpty or setPersonalFeedError. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.model.event.PublishEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.publish.PublishDialogFragment;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.tab.user.moments.PersonalFeedPresenter;
import com.belvono.starcity.ui.tab.user.profile.PersonalFeedContract;
import com.belvono.starcity.ui.view.BlankOrErrorView;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.ui.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PersonalFeedActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, PersonalFeedContract.PersonalFeedView {

    @BindView(R.id.moment_list) RecyclerView mRecycler;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.blank_error_layout) BlankOrErrorView mBlankOrErrorLayout;
    @BindView(R.id.empty_frame) FrameLayout mEmptyFrame;

    private PersonalFeedContract.PersonalFeedLoader presenter;
    private ExploreFeedAdapter adapter;
    /**
     * Blocks a second pull-to-refresh load while one is pending. onRefresh sets it, and only
     * stopRefreshing clears it.
     */
    private boolean refreshing;
    private PublishDialogFragment publishDialog;
    /**
     * This is 0 when the intent has no extra_user_id, and that 0 goes to the presenter and the
     * current-user check as is.
     */
    private int userId;
    private boolean hasPublishMenu;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_personal_feed);

        // This is paired with the unregister in onDestroy; the @Subscribe methods below receive
        // events only while the activity is registered.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        userId = getIntent().getIntExtra("extra_user_id", 0);
        // Decided once at creation: whether the publish menu is shown and whether a PublishEvent
        // triggers a reload.
        hasPublishMenu = UserCache.getInstance().isCurrentUser(userId);

        setupViews();
    }

    private void setupViews() {
        changeTitle("\u5c0f\u6545\u4e8b");
        changeToolbarBackground(R.color.black_background);
        mSwipeRefresh.setColorSchemeResources(R.color.fire_element_color,
                R.color.earth_element_color,
                R.color.air_element_color,
                R.color.water_element_color);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        mSwipeRefresh.setOnRefreshListener(this);
        mBlankOrErrorLayout.setOnErrorClickListener(PersonalFeedClickListener.create(this));

        // The presenter must exist before the scroll listener, the retry click or the first load
        // can call it.
        presenter = new PersonalFeedPresenter(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ExploreFeedAdapter(this);
        mRecycler.addItemDecoration(new DividerItemDecoration(this, R.drawable.shape_feed_item_decoration));
        mRecycler.setLayoutManager(manager);
        // page and totalItemsCount are ignored, so the presenter alone tracks which page comes
        // next.
        mRecycler.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadPersonalFeed();
            }
        });
        mRecycler.setAdapter(adapter);

        presenter.loadPersonalFeedPage(userId);
    }

    final void onRetryClick(View v) {
        presenter.loadPersonalFeedPage(userId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasPublishMenu) {
            getMenuInflater().inflate(R.menu.tool_bar_right_moment, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;

        if (item.getItemId() == R.id.publish_moment) {
            showPublishDialog();
            success = true;
        } else {
            success = super.onOptionsItemSelected(item);
        }
        return success;
    }

    private void showPublishDialog() {
        // The dialog is created once and then reused. The isAdded check keeps the same fragment
        // from being shown twice, which the fragment manager rejects with an exception.
        if (publishDialog == null) {
            publishDialog = new PublishDialogFragment();
        }

        if (!publishDialog.isAdded()) {
            publishDialog.show(getSupportFragmentManager(), "publish");
        }
    }

    @Subscribe
    public void onEvent(PublishEvent event) {
        // After a publish, only the owner's own feed reloads; on another user's feed the event is
        // ignored.
        if (hasPublishMenu && event != null) {
            presenter.loadPersonalFeedPage(userId);
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a load is still pending starts nothing new, and the spinner keeps showing
        // until stopRefreshing runs.
        if (!refreshing) {
            refreshing = true;
            presenter.loadPersonalFeedPage(userId);
        }
    }

    @Override
    public void setPersonalFeedData(List<Entity> entities, boolean loadMore) {
        // This hides both the error layout and the empty frame before any data is applied, so an
        // empty first page has to show the empty frame again below.
        showContent();

        // Later pages are appended as they arrive, with no empty check.
        if (loadMore) {
            adapter.addData(entities);
        } else {
            // An empty or null first page clears the adapter's earlier items and shows the empty frame.
            if (entities != null && entities.size() > 0) {
                adapter.resetData(entities);
            } else {
                adapter.resetData(new ArrayList<Entity>());
                setPersonalFeedEmpty();
            }

            // The spinner stops two seconds after a first page arrives, not at once. refreshing
            // stays true for that time, so pulls in between do nothing.
            new Handler().postDelayed(PersonalFeedStopRefreshTask.create(this), 2000);
        }

    }

    final void stopRefreshing() {
        refreshing = false;
        mSwipeRefresh.setRefreshing(false);
    }

    private void showContent() {
        mBlankOrErrorLayout.hideAll();
        mEmptyFrame.setVisibility(View.GONE);
    }

    private void showEmpty() {
        mBlankOrErrorLayout.hideAll();
        mEmptyFrame.setVisibility(View.VISIBLE);
    }

    private void showError() {
        mBlankOrErrorLayout.showError();
        mEmptyFrame.setVisibility(View.GONE);
    }

    @Override
    public void setPersonalFeedEmpty() {
        stopRefreshing();

        showEmpty();
    }

    @Override
    public void setPersonalFeedError() {
        stopRefreshing();
        showError();
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        if (event != null) {
            adapter.removeMomentById(event.momentId);
            // Deleting the last item shows the empty frame; the feed is not reloaded.
            if (adapter.getItemCount() == 0) {
                showEmpty();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
