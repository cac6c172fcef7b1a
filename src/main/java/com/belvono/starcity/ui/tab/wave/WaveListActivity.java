/*
 * Pages through the signed-in user's waves using three fields shared across calls. nextStart is
 * the offset sent with each WaveRequest, isLoading drops new calls while one request is out, and
 * isLastPage stops further load-more calls. The first load in onCreate, pull to refresh and the
 * endless scroll listener all funnel into loadWaves. onWaveListLoaded and onLoadError both end a
 * request by clearing isLoading and the spinner. The activity stays registered on EventBus from
 * onCreate until onDestroy so that deleted waves drop out of the list.
 */
package com.belvono.starcity.ui.tab.wave;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.event.WaveDeleteEvent;
import com.belvono.starcity.model.request.WaveRequest;
import com.belvono.starcity.model.response.WaveListResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.tab.wave.adapter.WaveFeedAdapter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own waves, newest first, paged by offset with pull to refresh.
 */
public class WaveListActivity extends MyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private View mEmptyView;
    private WaveFeedAdapter adapter;

    private int nextStart;
    private boolean isLoading;
    private boolean isLastPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wave_list);
        changeTitle("历史电波");

        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        mSwipeRefresh.setOnRefreshListener(this);
        mEmptyView = findViewById(R.id.empty_view);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WaveFeedAdapter();
        recyclerView.setAdapter(adapter);
        // The listener's own count and start are ignored; the offset always comes from nextStart,
        // which the last response set.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int totalItemsCount, int start, RecyclerView view) {
                loadWaves(false);
            }
        });

        EventBus.getDefault().register(this);
        // No pull started this first load, so the spinner is switched on by hand; the load's
        // result or error switches it off.
        mSwipeRefresh.setRefreshing(true);
        loadWaves(true);
    }

    @Override
    public void onRefresh() {
        loadWaves(true);
    }

    /**
     * A reload starts again at offset 0. Calls made while a request is in flight are dropped.
     */
    private void loadWaves(boolean reload) {
        // This is checked before a reload resets anything, so a pull to refresh during a page load
        // is dropped, and the in-flight request's handler still turns the spinner off.
        if (isLoading) return;
        if (reload) {
            nextStart = 0;
            isLastPage = false;
        }
        // A reload has just cleared isLastPage, so only load-more calls can stop here.
        if (isLastPage) return;
        isLoading = true;

        WaveRequest request = new WaveRequest();
        request.setStart(nextStart);
        ApiClient.getService().requestSelfWaveList(request)
                .compose(RxSchedulers.<WaveListResponse>ioMainTransformer())
                .subscribe(WaveListResponseConsumer.create(this, reload),
                        new SafeErrorAction(WaveListErrorConsumer.create(this)));
    }

    void onWaveListLoaded(boolean reload, WaveListResponse response) {
        isLoading = false;
        mSwipeRefresh.setRefreshing(false);
        // isLoading and the spinner are cleared before this check, so a null or failed response
        // still allows a retry, and because nextStart is unchanged the same page is requested
        // again.
        if (response == null || !response.isSuccessful()) return;

        // For example, a first page answered with a next start of 20 makes the next scroll request
        // send start 20.
        nextStart = response.getNextStart();
        isLastPage = response.isLastPage();
        List<Entity> data = response.getEntityList();
        if (reload) {
            // A reload replaces the list even when it comes back empty, so stale waves are
            // cleared; a load-more with no items leaves the list untouched.
            adapter.resetData(data != null ? data : new ArrayList<Entity>());
        } else if (data != null && !data.isEmpty()) {
            adapter.addData(data);
        }
        List<Entity> shown = adapter.getList();
        mEmptyView.setVisibility(shown == null || shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onLoadError(Throwable throwable) {
        isLoading = false;
        mSwipeRefresh.setRefreshing(false);
        // nextStart and isLastPage are left as they were, so the next pull or scroll retries from
        // the same offset.
        ToastUtils.showToastAsync(this, "网络异常，请稍后重试");
    }

    @Subscribe
    public void onEvent(WaveDeleteEvent event) {
        if (event == null) return;
        List<Entity> list = adapter.getList();
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            Entity entity = list.get(i);
            // Entities that are not moment waves are skipped before Wave is read, and only the
            // first match is removed; the loop stops since removal shifts the later indexes.
            if (entity != null && entity.isMomentWave() && entity.Wave.getId() == event.getWaveId()) {
                adapter.removeDataWithAnimation(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
