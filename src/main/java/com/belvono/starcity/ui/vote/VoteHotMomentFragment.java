/*
 * Shows one vote's moments in hot order in a paging RecyclerView. newInstance stores the vote id,
 * onCreate reads it and registers with EventBus, and the first onCreateView builds the list,
 * creates a MomentLoaderPresenter and requests the first page. Later pages come from the scroll
 * listener's onLoadMore and are appended. A posted DeleteMomentEvent removes the matching moment,
 * and onDestroy unregisters.
 */
package com.belvono.starcity.ui.vote;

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
import com.belvono.starcity.ui.view.EndlessScrollListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoteHotMomentFragment extends ProgressDialogFragment implements VoteContract.MomentView {

    private RecyclerView momentList;

    private View rootView;

    private VoteContract.MomentLoader loader;

    private ExploreFeedAdapter adapter;

    private int voteId;

    public VoteHotMomentFragment() {
    }

    public static VoteHotMomentFragment newInstance(int voteId) {
        VoteHotMomentFragment fragment = new VoteHotMomentFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate. A missing argument leaves voteId at 0.
        bundle.putInt("vote_id", voteId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the view exists, so onEvent must cope with a null adapter.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            voteId = getArguments().getInt("vote_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the root view keeps the list and loaded data when the view is recreated, and
        // ensures setUp and its first request run only once per fragment.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_detail_moment_list, container, false);
        momentList = (RecyclerView) rootView.findViewById(R.id.moment_list);

        setUp();

        return rootView;
    }

    private void setUp() {
        // A new presenter starts with cursor 0, so the first request fetches the first page.
        loader = new MomentLoaderPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        momentList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Appends the next page. The presenter ignores this while a load is running or
                // after the last page.
                loader.loadMoments(voteId, VoteContract.SORT_HOT, true);
            }
        });
        adapter = new ExploreFeedAdapter(getContext());
        momentList.addItemDecoration(new DividerItemDecoration(getContext(),
                R.drawable.shape_feed_item_decoration));
        momentList.setLayoutManager(layoutManager);
        momentList.setAdapter(adapter);

        // The initial load uses append false, so it replaces whatever the adapter holds.
        loader.loadMoments(voteId, VoteContract.SORT_HOT, false);
    }

    @Override
    public void showMoments(List<Entity> moments, boolean append) {
        // A response without a list is passed to onEmpty, and the current items stay.
        if (moments == null) {
            onEmpty();
        } else {
            if (append) {
                adapter.addData(moments);
            } else {
                adapter.resetData(moments);
            }
        }
    }

    @Override
    public void onEmpty() {
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        // Events can arrive after onCreate registers but before onCreateView creates the adapter.
        // Those events are dropped.
        if (event == null || adapter == null) {
            return;
        }

        adapter.removeMomentById(event.momentId);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register in onCreate, so the bus no longer delivers events to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
