/*
 * Lists topics in a paged vertical RecyclerView and opens the detail screen for a tapped row. The
 * presenter loads the first page with isLoadMore false and later pages with true as the list
 * scrolls. It reports back through setTopicList, isLastPage and getTopicListError. Once
 * reachedLastPage is set, by the last page or by any error, scrolling triggers no more loads for
 * the life of the activity.
 */
package com.belvono.starcity.ui.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.topic.adapter.TopicListAdapter;
import com.belvono.starcity.ui.topic.contract.TopicListContract;
import com.belvono.starcity.ui.topic.presenter.TopicListPresenter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

public class TopicListActivity extends MyBaseActivity implements
        TopicListContract.View {

    private RecyclerView recyclerView;
    private TopicListAdapter adapter;
    private TopicListPresenter listPresenter;

    /**
     * Blocks further load-more calls; nothing in this class sets it back to false.
     */
    private boolean reachedLastPage = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_topic_list);
        recyclerView = (RecyclerView) findViewById(R.id.topic_list);
        listPresenter = new TopicListPresenter(this);
        setupViews();
    }

    private void setupViews() {
        changeTitle("话题");
        changeToolbarBackground(R.color.black_background);

        adapter = new TopicListAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Only load-more requests are gated; the first load in setupViews runs regardless.
                if (!reachedLastPage) {
                    listPresenter.loadTopicList(true);
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                this, TopicListItemClickListener.create(this)));

        // The first page replaces the adapter contents through resetData.
        listPresenter.loadTopicList(false);
    }

    /**
     * Called from TopicListItemClickListener; a position whose item is null or has no Topic is
     * ignored.
     */
    final void openTopic(View view, int position) {
        Entity entity = (Entity) adapter.getItem(position);
        if (entity == null || entity.Topic == null) {
            return;
        }
        startActivity(ActivityRouter.getTopicDetailIntent(this, entity.Topic));
    }

    @Override
    public void setTopicList(boolean isLoadMore, List<Entity> list) {
        // A null list counts as a failure, which also stops paging.
        if (list == null) {
            getTopicListError();
            return;
        }

        if (isLoadMore) {
            adapter.addData(list);
        } else {
            adapter.resetData(list);
        }
    }

    @Override
    public void isLastPage() {
        reachedLastPage = true;
    }

    @Override
    public void getTopicListError() {
        reachedLastPage = true;
        ToastUtils.showToastAsync(this, "无法获取列表，请稍候重试");
    }
}
