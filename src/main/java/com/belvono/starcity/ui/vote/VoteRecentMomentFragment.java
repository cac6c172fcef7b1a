/*
 * Shows one vote's moments in recent order, following the same lifecycle as the hot list.
 * Arguments supply the vote id and onCreate registers with EventBus. The first onCreateView builds
 * the RecyclerView and presenter and loads page one, and onLoadMore appends further pages.
 * DeleteMomentEvent removes the matching moment, and onDestroy unregisters.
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

public class VoteRecentMomentFragment extends ProgressDialogFragment implements VoteContract.MomentView {

    private RecyclerView momentList;

    private View rootView;

    private VoteContract.MomentLoader loader;

    private ExploreFeedAdapter adapter;

    private int voteId;

    public VoteRecentMomentFragment() {
    }

    public static VoteRecentMomentFragment newInstance(int voteId) {
        VoteRecentMomentFragment fragment = new VoteRecentMomentFragment();
        Bundle bundle = new Bundle();
        // Read back under the same key in onCreate. If arguments are absent, voteId defaults to 0.
        bundle.putInt("vote_id", voteId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, which is why onEvent checks the adapter.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            voteId = getArguments().getInt("vote_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached root stops setUp from running twice, so the presenter, its paging
        // state and the adapter contents survive view recreation.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_detail_moment_list, container, false);
        momentList = (RecyclerView) rootView.findViewById(R.id.moment_list);

        setUp();

        return rootView;
    }

    private void setUp() {
        // Each presenter keeps its own cursor, so this list pages independently of the hot tab.
        loader = new MomentLoaderPresenter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        momentList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Requests the next recent page with append true. It is ignored while a load is
                // pending or after the last page.
                loader.loadMoments(voteId, VoteContract.SORT_RECENT, true);
            }
        });
        adapter = new ExploreFeedAdapter(getContext());
        momentList.addItemDecoration(new DividerItemDecoration(getContext(),
                R.drawable.shape_feed_item_decoration));
        momentList.setLayoutManager(layoutManager);
        momentList.setAdapter(adapter);

        // First page, with append false so the adapter content is replaced rather than extended.
        loader.loadMoments(voteId, VoteContract.SORT_RECENT, false);
    }

    @Override
    public void showMoments(List<Entity> moments, boolean append) {
        // A null list goes to onEmpty, which leaves the adapter untouched.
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
        // Skips events that arrive before onCreateView has created the adapter.
        if (event == null || adapter == null) {
            return;
        }

        adapter.removeMomentById(event.momentId);
    }

    @Override
    public void onDestroy() {
        // Balances the register in onCreate so the fragment stops receiving bus events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
