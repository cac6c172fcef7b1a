/*
 * Loads a tag's hot entity list page by page for the view. refresh starts at cursor 0 for a tag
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

public class TopicHotListPresenter implements TopicEntityListContract.Presenter {
    private TopicEntityListContract.View view;
    private boolean loading;
    private boolean lastPage;
    /**
     * The cursor for the next page. It is set from each accepted response and reset to 0 by
     * refresh.
     */
    private int nextStart;
    /**
     * The tag of the latest refresh, reused by loadMore.
     */
    private int listId;
    private boolean loadingMore;
    /**
     * The number of load-more callbacks still expected that must be ignored.
     */
    private int staleLoadMores;

    public TopicHotListPresenter(TopicEntityListContract.View view) {
        this.view = view;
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
                .getTopicHotList(tagId, nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(HotListRefreshSuccessAction.create(this),
                        new SafeErrorAction(HotListRefreshErrorAction.create(this)));
    }

    void onRefreshSuccess(EntityListResponse response) {
        loading = false;
        if (response != null) {
            nextStart = response.NextStart;
            lastPage = response.IsLastPage;
            // Refresh callbacks have no stale check. lastPage stays unchanged until this point,
            // but loadMore stays blocked by loading meanwhile.
            view.showEntityList(response.EntityList, false);
        }
    }

    void onRefreshError(Throwable throwable) {
        loading = false;
        view.showLoadError();
    }

    @Override
    public void loadMore() {
        // After a failed refresh, nextStart is still 0, so the next loadMore asks for the first
        // page again.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        loadingMore = true;
        ApiClient.getService()
                .getTopicHotList(listId, nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(HotListLoadMoreSuccessAction.create(this),
                        new SafeErrorAction(HotListLoadMoreErrorAction.create(this)));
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
}
