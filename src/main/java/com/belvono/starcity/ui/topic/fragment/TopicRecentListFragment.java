/*
 * Shows the most recent moments of one topic in an endlessly scrolling list, built the same way as
 * the hot list: arguments carry topic id and position, the view is inflated once, and the
 * presenter fills the adapter through showEntityList. Besides removing deleted moments, it listens
 * for PublishEvent and reloads the first page when something is published to the same topic.
 * EventBus registration spans onCreate to onDestroy.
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
import com.belvono.starcity.model.event.PublishEvent;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.topic.contract.TopicEntityListContract;
import com.belvono.starcity.ui.topic.presenter.TopicRecentListPresenter;
import com.belvono.starcity.ui.view.EndlessScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicRecentListFragment extends ProgressDialogFragment implements TopicEntityListContract.View {

    /**
     * Kept after the first inflation so returning to the fragment reuses the same list, adapter
     * and presenter.
     */
    private View rootView;
    private RecyclerView recyclerView;
    private ExploreFeedAdapter adapter;

    private int topicId;
    private TopicEntityListContract.Presenter presenter;

    private int position;

    public TopicRecentListFragment() {
    }

    /**
     * Stored as arguments so the topic id and position survive the system recreating the fragment
     * with the empty constructor.
     */
    public static TopicRecentListFragment newInstance(int topicId, int position) {
        TopicRecentListFragment fragment = new TopicRecentListFragment();
        Bundle args = new Bundle();
        args.putInt("topic_id", topicId);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists; both handlers check their target for null because
        // events may come first.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            topicId = getArguments().getInt("topic_id");
            position = getArguments().getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips inflation, so initView and the first refresh run only
        // once per instance.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_detail_moment_list, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.moment_list);

        initView();

        return rootView;
    }

    private void initView() {
        presenter = new TopicRecentListPresenter(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Scrolling near the end calls loadMore with no parameters; the page and count values from
        // the listener are unused.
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

        // Requested last, once the adapter is attached, so the first result can be shown.
        presenter.refresh(topicId);
    }

    @Override
    public void showEntityList(List<Entity> entityList, boolean loadMore) {
        // Null means the load failed; an empty list is still handed to the adapter.
        if (entityList == null) {
            showLoadError();
            return;
        }

        // Appending keeps earlier pages; resetting, as after a publish-triggered refresh, drops
        // them.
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
    public void onEvent(PublishEvent event) {
        // Only a publish for this fragment's own topic reloads; presenter is null until the view
        // has been created, so an earlier event is ignored.
        if (event != null && event.isSameTopic(topicId) && presenter != null) {
            // publish succeed, refresh data
            presenter.refresh(topicId);
        }
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        // Without an adapter there is nothing to remove from, so the event is dropped.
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
