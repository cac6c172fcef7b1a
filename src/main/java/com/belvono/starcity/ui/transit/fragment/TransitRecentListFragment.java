/*
 * Shows a vertical list of recent entities for one transit id, loaded by RecentTransitPresenter,
 * which sends its results back through showEntities. newInstance stores the transit id and
 * position in the arguments, and onCreate reads them back and registers on the default EventBus;
 * onDestroy unregisters. The root view is inflated once and reused, and setupList wires the list
 * and starts the first load. Two events keep the list current: a publish for the same transit
 * reloads it, and a deleted moment is removed from the adapter.
 */
package com.belvono.starcity.ui.transit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.model.event.PublishEvent;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.transit.contract.TransitContract;
import com.belvono.starcity.ui.transit.presenter.RecentTransitPresenter;
import com.belvono.starcity.ui.view.EndlessScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransitRecentListFragment extends ProgressDialogFragment implements TransitContract.TransitView {

    private RecyclerView recyclerView;
    private ExploreFeedAdapter adapter;

    private TransitContract.TransitPresenter presenter;
    private int transitId;
    private int position;

    /**
     * Cached root view, so a later onCreateView returns the same hierarchy without reloading.
     */
    private View rootView;

    /**
     * The argument keys here must match the ones onCreate reads.
     */
    public static Fragment newInstance(int transitId, int position) {
        TransitRecentListFragment fragment = new TransitRecentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("transit_id", transitId);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and not in onCreateView, so publish and delete events are received for
        // the fragment's whole life.
        EventBus.getDefault().register(this);

        // With no arguments transitId stays 0, and 0 is the id passed to load and compared against
        // publish events.
        if (getArguments() != null) {
            transitId = getArguments().getInt("transit_id");
            position = getArguments().getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view skips setupList, so the presenter and adapter are built only once per
        // instance.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_detail_moment_list, container, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.moment_list);
        setupList();

        return rootView;
    }

    private void setupList() {
        presenter = new RecentTransitPresenter(this);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addOnScrollListener(new EndlessScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered by EndlessScrollListener near the end of the list; only loadMore() is
                // called, and the page values are dropped.
                presenter.loadMore();
            }
        });

        adapter = new ExploreFeedAdapter(getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.shape_feed_item_decoration));

        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // first load data
        presenter.load(transitId);
    }

    @Override
    public void showEntities(List<Entity> entities, boolean isLoadMore) {
        // Null is handled as an error. showError is empty, so the current rows stay on screen.
        if (entities == null) {
            showError();
            return;
        }

        // A later page is appended; any other result replaces the list.
        if (isLoadMore) {
            adapter.addData(entities);
        } else {
            adapter.resetData(entities);
        }
    }

    @Override
    public void showError() {
    }

    /**
     * 发布新动态的 event
     * 需要刷新列表
     */
    @Subscribe
    public void onEvent(PublishEvent event) {
        if (event == null) return;

        // Only a publish for this fragment's transit starts a new load. The presenter is null
        // until the view exists, so events that arrive before that are ignored.
        if (event.isSameTransit(transitId) && presenter != null)
            presenter.load(transitId);
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        // The adapter is null before onCreateView, and delete events can arrive earlier.
        if (event == null) return;

        if (adapter != null)
            adapter.removeMomentById(event.momentId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
