/*
 * Shows one collection's entries in a paged RecyclerView. onCreate binds views, attaches a
 * CollectionPresenter, reads the collection id from the launching intent and asks for the first
 * page; the presenter answers through showCollectionList or showEmptyView. The collection type
 * carried by the first delivered page sets the title, padding and divider, and for star match
 * swaps the list to a two-column grid. Later pages are requested by an endless scroll listener,
 * and the presenter drops requests while one is pending or after the last page.
 */
package com.belvono.starcity.ui.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.collection.feed.CollectionAdapter;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.StatusBarUtils;

import im.actor.sdk.util.Screen;

import java.util.List;

public class CollectionActivity extends MyBaseActivity implements CollectionContract.CollectionView, IntentKeys {

    @BindView(R.id.collection_list)
    RecyclerView mCollectionRecyclerView;

    @BindView(R.id.empty_list_text)
    TextView mEmptyTextView;

    private CollectionContract.Presenter presenter;
    private CollectionAdapter adapter;
    private EndlessScrollListener scrollListener;

    /**
     * Stays 0 when the intent carries no usable id, and then handleIntent requests nothing.
     */
    private int collectionId;
    /**
     * Makes the type-dependent layout run once, on the first page; without it every page would add
     * another divider decoration and reset the title.
     */
    private boolean typeApplied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);

        setContentView(R.layout.activity_collection_list);
        ButterKnife.bind(this);

        // Must be set before handleIntent, which can call loadPage straight away.
        setPresenter(new CollectionPresenter(this));

        setupRecyclerView();

        handleIntent(getIntent());
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCollectionRecyclerView.setHasFixedSize(true);
        mCollectionRecyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionAdapter(this);
        mCollectionRecyclerView.setAdapter(adapter);
        // Each near-end scroll asks for the next page of the same collection id; the presenter
        // keeps its own cursor, so the page argument is not used.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.loadPage(collectionId);
            }
        };
        mCollectionRecyclerView.addOnScrollListener(scrollListener);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Deep links carry the id as a string extra, other launches as an int extra under a
            // different key.
            boolean isDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
            if (isDeepLink) {
                String strCollectionId = intent.getExtras().getString("collectionId");
                if (!TextUtils.isEmpty(strCollectionId)) {
                    try {
                        // A non-numeric id such as "abc" is printed and leaves collectionId at 0,
                        // so nothing is loaded.
                        collectionId = Integer.valueOf(strCollectionId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                collectionId = intent.getIntExtra("extra_collection_id", 0);
            }
        }

        // 0 means no id was found; the list stays empty and the empty view is not shown.
        if (collectionId != 0) {
            presenter.loadPage(collectionId);
        }
    }

    @Override
    public void showCollectionList(int collectionType, List<Entity> collectionInfoList) {
        if (!typeApplied) {
            typeApplied = true;
            updateRecyclerViewWithType(collectionType);
        }

        // Pages are appended, so the adapter grows with each successful load.
        adapter.addData(collectionInfoList);
        mEmptyTextView.setVisibility(View.GONE);
        mCollectionRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateRecyclerViewWithType(int type) {
        switch (type) {
            // Article lists get 12dp side padding and, after the switch, the divider.
            case COLLECTION_TYPE_ARTICLE:
                changeTitle("文章");
                mCollectionRecyclerView.setPadding(Screen.dp(12), 0, Screen.dp(12), 0);
                break;
            case COLLECTION_TYPE_MOMENT:
                changeTitle("瞬间");
                break;
            case COLLECTION_TYPE_COMMENT:
                changeTitle("评论");
                break;
            case COLLECTION_TYPE_REPLY:
                changeTitle("回复");
                break;
            case COLLECTION_TYPE_TOPIC:
                changeTitle("话题");
                break;
            case COLLECTION_TYPE_HEADLINE:
                changeTitle("头条");
                break;
            // Star match returns early, so its grid gets no divider decoration.
            case COLLECTION_TYPE_STAR_MATCH:
                changeTitle("星缘");
                mCollectionRecyclerView.setPadding(Screen.dp(5), 0, Screen.dp(5), 0);
                switchToGridLayout();
                return;
            case COLLECTION_TYPE_VOTE:
                changeTitle("投票");
                mCollectionRecyclerView.setPadding(0, Screen.dp(12), 0, 0);
                break;
        }

        // Reached for every type except star match, including unknown codes, which keep the
        // current title and get only the divider.
        mCollectionRecyclerView.addItemDecoration(
                new DividerItemDecoration(this, R.drawable.shape_feed_item_decoration));
    }

    private void switchToGridLayout() {
        RecyclerView.LayoutManager layoutManager = mCollectionRecyclerView.getLayoutManager();
        // Only replaces the manager when it is not already a grid, so a repeated call changes
        // nothing.
        if (layoutManager == null || !(layoutManager instanceof GridLayoutManager)) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            mCollectionRecyclerView.setLayoutManager(gridLayoutManager);
            // The old listener was built around the linear manager, so it is swapped for one built
            // around the grid manager.
            mCollectionRecyclerView.removeOnScrollListener(scrollListener);
            scrollListener = new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    presenter.loadPage(collectionId);
                }
            };
            mCollectionRecyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void showEmptyView() {
        // The presenter calls this when nextStart is 0 and no more pages remain.
        mEmptyTextView.setVisibility(View.VISIBLE);
        mCollectionRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(CollectionContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
