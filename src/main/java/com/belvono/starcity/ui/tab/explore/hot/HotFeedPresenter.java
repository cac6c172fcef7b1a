/*
 * Pages the hot feed by a server cursor and forwards each result to the view. refresh requests
 * from cursor 0 and replaces the list. loadMore requests from the last NextStart and appends the
 * result, but only when no request is in flight and the last page has not been reached. Each
 * success stores the new cursor and last-page flag. A refresh failure shows the error view, while
 * a load-more failure is silent.
 */
package com.belvono.starcity.ui.tab.explore.hot;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.EntityListResponse;

import rx.Subscription;

public class HotFeedPresenter implements HotFeedContract.Presenter {

    private HotFeedContract.View2 view;

    /**
     * A cursor of 0 asks for the first page; after each successful response it takes that
     * response's NextStart.
     */
    private int nextStart;
    /**
     * True from the moment a request starts until its success or error callback runs.
     */
    private boolean loading;
    private boolean lastPage;
    /**
     * Only the load-more request is kept, so refresh has a handle to cancel it.
     */
    private Subscription loadMoreSubscription;

    public HotFeedPresenter(HotFeedContract.View2 view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        // A refresh always restarts from cursor 0 and ignores the loading flag. A pending
        // load-more is dropped, so its late page is not appended to the fresh list.
        nextStart = 0;
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }

        loading = true;
        ApiClient.getService().getHotFeedData(nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onRefreshSuccess, new SafeErrorAction(this::onRefreshError));
    }

    private void onRefreshSuccess(EntityListResponse response) {
        loading = false;
        nextStart = response.NextStart;
        lastPage = response.IsLastPage;
        view.showFeed(response.EntityList, false);
    }

    private void onRefreshError(Throwable throwable) {
        loading = false;
        view.showError();
    }

    @Override
    public void loadMore() {
        // For example, once a response arrives with IsLastPage true, scrolling sends no request
        // until a later refresh response reports that more pages exist.
        if (loading || lastPage) {
            return;
        }

        loading = true;
        loadMoreSubscription = ApiClient.getService().getHotFeedData(nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onLoadMoreSuccess, new SafeErrorAction(this::onLoadMoreError));
    }

    private void onLoadMoreSuccess(EntityListResponse response) {
        loading = false;
        nextStart = response.NextStart;
        lastPage = response.IsLastPage;
        view.showFeed(response.EntityList, true);
    }

    /**
     * Only the flag is cleared, so the next scroll retries with the same nextStart.
     */
    private void onLoadMoreError(Throwable throwable) {
        loading = false;
    }
}
