/*
 * Pages the friends feed from the API with getFriendFollowFeed and a cursor. loadFirstPage
 * restarts from an empty cursor, and each response keeps NextStart and IsLastPage for the
 * following loadNextPage. Callback classes reach the private handlers through the static dispatch
 * methods, and those handlers update the view. One loading flag stops next-page requests from
 * overlapping each other or the first-page request.
 */
package com.belvono.starcity.ui.tab.explore.following;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.FeedResponse;

import rx.Subscription;

public class FriendFeedPresenter implements FollowContract.Presenter {
    private FollowContract.View2 view;
    private String nextStart;
    private boolean loading;
    private boolean lastPage;
    private Subscription loadMoreSubscription;

    public FriendFeedPresenter(FollowContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadFirstPage() {
        nextStart = "";
        // Cancels a pending next-page request so that an old page cannot land after the list is
        // reset. The first-page subscription itself is not kept.
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        loading = true;
        ApiClient.getService()
                .getFriendFollowFeed(nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(FriendFeedSuccessAction.create(this),
                        new SafeErrorAction(FriendFeedErrorAction.create(this)));
    }

    private void onFirstPageLoaded(FeedResponse feedResponse) {
        loading = false;
        nextStart = feedResponse.NextStart;
        // Once a response is marked last, loadNextPage stays idle until a later first-page
        // response clears this flag.
        lastPage = feedResponse.IsLastPage;
        view.showFeed(feedResponse.EntityList, false);
    }

    private void onFirstPageFailed(Throwable throwable) {
        loading = false;
        view.showError();
    }

    @Override
    public void loadNextPage() {
        // For example, a scroll during any pending request, or after IsLastPage was true, returns
        // here without a request.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        loadMoreSubscription = ApiClient.getService()
                .getFriendFollowFeed(nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(FriendFeedMoreSuccessAction.create(this),
                        new SafeErrorAction(FriendFeedMoreErrorAction.create(this)));
    }

    private void onMorePageLoaded(FeedResponse feedResponse) {
        loading = false;
        nextStart = feedResponse.NextStart;
        lastPage = feedResponse.IsLastPage;
        view.showFeed(feedResponse.EntityList, true);
    }

    private void onMorePageFailed(Throwable throwable) {
        // Only the flag is cleared and the view is not told, so the next scroll retries with the
        // same cursor.
        loading = false;
    }

    // Entry points for the callback classes, which cannot reach the private handlers.
    static void dispatchFirstPageLoaded(FriendFeedPresenter presenter, FeedResponse feedResponse) {
        presenter.onFirstPageLoaded(feedResponse);
    }

    static void dispatchFirstPageFailed(FriendFeedPresenter presenter, Throwable throwable) {
        presenter.onFirstPageFailed(throwable);
    }

    static void dispatchMorePageLoaded(FriendFeedPresenter presenter, FeedResponse feedResponse) {
        presenter.onMorePageLoaded(feedResponse);
    }

    static void dispatchMorePageFailed(FriendFeedPresenter presenter, Throwable throwable) {
        presenter.onMorePageFailed(throwable);
    }
}
