/*
 * Pages the follow feed from the API with a cursor. loadFirstPage starts from an empty cursor, and
 * each response stores NextStart and IsLastPage for the next loadNextPage call. Results come back
 * through small callback classes that call the static dispatch methods, which reach the private
 * handlers and then the view. A single loading flag stops next-page requests from overlapping or
 * from starting while the first page is still in flight.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.FeedResponse;

import rx.Subscription;

public class FollowFeedPresenter implements FollowContract.Presenter {
    private FollowContract.View2 view;
    private String nextStart;
    private boolean loading;
    private boolean lastPage;
    private Subscription loadMoreSubscription;

    public FollowFeedPresenter(FollowContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadFirstPage() {
        nextStart = "";
        // Cancels a pending next-page request so that an old page cannot be appended after the
        // list is reset. Only next-page requests are kept here, and the first-page subscription is
        // not stored.
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        loading = true;
        ApiClient.getService()
                .getFollowFeedData(nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(FollowFeedSuccessAction.create(this),
                        new SafeErrorAction(FollowFeedErrorAction.create(this)));
    }

    private void onFirstPageLoaded(FeedResponse feedResponse) {
        loading = false;
        nextStart = feedResponse.NextStart;
        // A response marked as last stops further loadNextPage calls until a later first-page
        // response sets this flag again.
        lastPage = feedResponse.IsLastPage;
        view.showFeed(feedResponse.EntityList, false);
    }

    private void onFirstPageFailed(Throwable throwable) {
        loading = false;
        view.showError();
    }

    @Override
    public void loadNextPage() {
        // For example, while page two is loading, or after IsLastPage was true, scroll calls
        // return here without a request.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        loadMoreSubscription = ApiClient.getService()
                .getFollowFeedData(nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(FollowFeedMoreSuccessAction.create(this),
                        new SafeErrorAction(FollowFeedMoreErrorAction.create(this)));
    }

    private void onMorePageLoaded(FeedResponse feedResponse) {
        loading = false;
        nextStart = feedResponse.NextStart;
        lastPage = feedResponse.IsLastPage;
        view.showFeed(feedResponse.EntityList, true);
    }

    private void onMorePageFailed(Throwable throwable) {
        // Only the flag is cleared and nothing is shown, so the next scroll retries the same
        // cursor.
        loading = false;
    }

    // Entry points for the callback classes, which cannot reach the private handlers.
    static void dispatchFirstPageLoaded(FollowFeedPresenter presenter, FeedResponse feedResponse) {
        presenter.onFirstPageLoaded(feedResponse);
    }

    static void dispatchFirstPageFailed(FollowFeedPresenter presenter, Throwable throwable) {
        presenter.onFirstPageFailed(throwable);
    }

    static void dispatchMorePageLoaded(FollowFeedPresenter presenter, FeedResponse feedResponse) {
        presenter.onMorePageLoaded(feedResponse);
    }

    static void dispatchMorePageFailed(FollowFeedPresenter presenter, Throwable throwable) {
        presenter.onMorePageFailed(throwable);
    }
}
