/*
 * Shows the hot moments of one topic as a vertical list that asks for more as the user scrolls.
 * newInstance puts the topic id and tab position into the arguments, and onCreate reads them back
 * and registers with EventBus. onCreateView builds the view once, and initView then creates the
 * presenter and requests the first page. The presenter answers through showEntityList, which
 * replaces or appends adapter data, while a DeleteMomentEvent removes one moment until onDestroy
 * unregisters.
 */
package com.belvono.starcity.ui.topic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belvono.starcity.ui.topic.contract.TopicEntityListContract;
import com.belvono.starcity.ui.topic.presenter.TopicHotListPresenter;
import com.belvono.starcity.ui.view.EndlessScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicHotListFragment extends ProgressDialogFragment implements TopicEntityListContract.View {

    /**
     * Cached root view: once set, onCreateView returns it unchanged, so list, adapter and
     * presenter are built at most once per fragment instance.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private ExploreFeedAdapter adapter;

    private int topicId;
    private TopicEntityListContract.Presenter presenter;

    private int position;

    public TopicHotListFragment() {
    }

    /**
     * Values go into the arguments bundle rather than fields so they come back when the system
     * recreates the fragment through the empty constructor.
     */
    public static TopicHotListFragment newInstance(int topicId, int position) {
        TopicHotListFragment fragment = new TopicHotListFragment();
        Bundle args = new Bundle();
        args.putInt("topic_id", topicId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, so event handlers must cope with a null
        // adapter; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            topicId = getArguments().getInt("topic_id");
            position = getArguments().getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView call reuses the old hierarchy, keeping the loaded items instead of
        // inflating and refreshing again.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_detail_moment_list, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.moment_list);

        initView();

        return rootView;
    }

    private void initView() {
        presenter = new TopicHotListPresenter(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // loadMore takes no arguments, so the listener's page number and item count are not passed
        // on.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                presenter.loadMore();
            }
        });
        adapter = new ExploreFeedAdapter(getContext());


        recyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(), R.drawable.shape_feed_item_decoration));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The first page is requested only after the adapter is attached, so the reply through
        // showEntityList has a list to fill.
        presenter.refresh(topicId);
    }

    @Override
    public void showEntityList(List<Entity> entityList, boolean loadMore) {
        // A null list stands for a failed load; an empty list still reaches the adapter.
        if (entityList == null) {
            showLoadError();
            return;
        }

        // true appends the next page, false replaces all items.
        if (loadMore) {
            adapter.addData(entityList);
        } else {
            adapter.resetData(entityList);
        }
    }

    @Override
    public void showLoadError() {

    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        // The adapter is null until onCreateView has run, so an early delete is dropped.
        if (event != null && adapter != null) {
            adapter.removeMomentById(event.momentId);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
