/*
 * Pages through a user's moments feed using a server cursor: a refresh fetches the first page and
 * replaces the view's list, and each later load fetches from the stored cursor and appends. The
 * loading, lastPage and nextStart fields decide whether a load-more may start. Responses come back
 * through small Action1 classes that call the package-private success and error handlers here.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.FeedResponse;
import com.belvono.starcity.ui.tab.user.profile.PersonalFeedContract;

import rx.Subscription;

public class UserMomentsPager implements PersonalFeedContract.PersonalFeedLoader {

    private int userId;

    /**
     * Cursor from the last response; it is null before any page arrives or when the server sends
     * none, and while it is null load-more does nothing.
     */
    private String nextStart;
    private boolean loading;
    private boolean lastPage;
    private Subscription loadMoreSubscription;
    private PersonalFeedContract.PersonalFeedView view;

    public UserMomentsPager(PersonalFeedContract.PersonalFeedView view) {
        this.view = view;
    }

    @Override
    public void loadPersonalFeedPage(int userID) {
        // Refresh always starts from a null cursor and ignores the loading flag, unlike loadMore.
        // A load-more still in flight belongs to the old listing, so it is dropped.
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        loading = true;
        userId = userID;
        ApiClient.getService().getUserVoteMoments(null, userId)
                .compose(RxSchedulers.<FeedResponse>ioMainTransformer())
                .subscribe(UserMomentsRefreshAction.create(this),
                        new SafeErrorAction(UserMomentsRefreshErrorAction.create(this)));
    }

    void onRefreshSuccess(FeedResponse response) {
        loading = false;
        nextStart = response.NextStart;
        lastPage = response.IsLastPage;
        view.setPersonalFeedData(response.EntityList, false);
    }

    void onRefreshError(Throwable throwable) {
        loading = false;
        view.setPersonalFeedError();
        throwable.printStackTrace();
    }

    @Override
    public void loadPersonalFeed() {
        // userId 0 means no refresh has run yet. Example: a refresh returns cursor A with
        // IsLastPage false; the next call requests from A, and a second call made while that
        // request is still in flight returns at once.
        if (loading || lastPage || nextStart == null || userId == 0) return;
        loading = true;

        loadMoreSubscription = ApiClient.getService().getUserVoteMoments(nextStart, userId)
                .compose(RxSchedulers.<FeedResponse>ioMainTransformer())
                .subscribe(UserMomentsLoadMoreAction.create(this),
                        new SafeErrorAction(UserMomentsLoadMoreErrorAction.create(this)));
    }

    void onLoadMoreSuccess(FeedResponse response) {
        loading = false;

        nextStart = response.NextStart;
        lastPage = response.IsLastPage;
        view.setPersonalFeedData(response.EntityList, true);
    }

    void onLoadMoreError(Throwable throwable) {
        // The cursor is left as it was, so the next call asks for the same page again.
        loading = false;
        throwable.printStackTrace();
    }
}
