/*
 * Loads a tag's recent entity list page by page for the view. refresh starts at cursor 0 for a tag
 * id, and loadMore continues from the cursor the last response returned. The loading flag blocks
 * load-mores while any request is open, and lastPage stops paging. A counter of load-mores made
 * stale by a refresh lets their late results be dropped.
 */
package com.belvono.starcity.ui.topic.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.topic.contract.TopicEntityListContract;

public class TopicRecentListPresenter implements TopicEntityListContract.Presenter {
    private TopicEntityListContract.View view;
    private boolean loading;
    private boolean lastPage;
    /**
     * The cursor for the next page. It is set from each accepted response and reset to 0 by
     * refresh.
     */
    private int nextStart;
    /**
     * The tag of the latest refresh, which loadMore reuses. It is 0 until refresh has run.
     */
    private int listId;
    private boolean loadingMore;
    /**
     * The number of load-more callbacks still expected that must be ignored.
     */
    private int staleLoadMores;

    public TopicRecentListPresenter(TopicEntityListContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMore() {
        // loading covers refreshes too, so no page is requested while the first page is still
        // loading.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        loadingMore = true;
        ApiClient.getService()
                .getTopicRecentList(listId, nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(RecentListLoadMoreSuccessAction.create(this),
                        new SafeErrorAction(RecentListLoadMoreErrorAction.create(this)));
    }

    void onLoadMoreSuccess(EntityListResponse response) {
        // Stale results return before loading is touched, so the flag keeps tracking the newer
        // request.
        if (staleLoadMores > 0) {
            staleLoadMores--;
            return;
        }
        loadingMore = false;
        loading = false;
        if (response != null) {
            nextStart = response.NextStart;
            lastPage = response.IsLastPage;
            view.showEntityList(response.EntityList, true);
        }
    }

    void onLoadMoreError(Throwable throwable) {
        if (staleLoadMores > 0) {
            staleLoadMores--;
            return;
        }
        loadingMore = false;
        loading = false;
        view.showLoadError();
    }

    @Override
    public void refresh(int tagId) {
        this.listId = tagId;
        // refresh does not check loading, so it always sends a request. Example: a load-more is in
        // flight, so the counter becomes 1. When that load-more answers, its callback drops the
        // counter to 0 and returns, leaving the refreshed state alone.
        if (loadingMore) {
            staleLoadMores++;
            loadingMore = false;
        }
        nextStart = 0;
        loading = true;
        ApiClient.getService()
                .getTopicRecentList(tagId, nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(RecentListRefreshSuccessAction.create(this),
                        new SafeErrorAction(RecentListRefreshErrorAction.create(this)));
    }

    void onRefreshSuccess(EntityListResponse response) {
        // Refresh callbacks have no stale check. lastPage stays unchanged until the assignment
        // below.
        loading = false;
        if (response != null) {
            nextStart = response.NextStart;
            lastPage = response.IsLastPage;
            view.showEntityList(response.EntityList, false);
        }
    }

    void onRefreshError(Throwable throwable) {
        // nextStart is still 0 here, so the next loadMore asks for the first page again.
        loading = false;
        view.showLoadError();
    }
}
