/*
 * Loads a personal feed page by page from the API service, using a string cursor.
 * loadPersonalFeedPage starts a fresh listing, and its callback hands the data to the view with
 * false; loadPersonalFeed fetches each following page from the stored cursor, and its callback
 * passes true. Both paths share the loading flag, the cursor and the last-page flag, and the
 * response callbacks are what advance them.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.FeedResponse;
import com.belvono.starcity.ui.tab.user.profile.PersonalFeedContract.PersonalFeedLoader;
import com.belvono.starcity.ui.tab.user.profile.PersonalFeedContract.PersonalFeedView;

import rx.Subscription;

public class PersonalFeedPresenter implements PersonalFeedLoader {

    private PersonalFeedView view;
    /**
     * Holds the type passed to loadPersonalFeedPage; every following page is requested with this
     * same type.
     */
    private int page;
    /**
     * Cursor for the next page: empty for the first request, then the NextStart of the latest
     * response.
     */
    private String nextStart;
    private boolean loading;
    private boolean lastPage;
    /**
     * Only next-page requests are stored here; the first-page request is never kept, so this class
     * cannot cancel it.
     */
    private Subscription nextPageSubscription;

    public PersonalFeedPresenter(PersonalFeedView view) {
        this.view = view;
    }

    @Override
    public void loadPersonalFeedPage(int defaultType) {
        this.page = defaultType;
        this.nextStart = "";
        // A next page still in flight belongs to the old listing, so it is dropped.
        if (this.nextPageSubscription != null) {
            this.nextPageSubscription.unsubscribe();
        }
        // Set before subscribing so that a loadPersonalFeed call made while the first page is in
        // flight is skipped; lastPage is not reset here, and the first-page response overwrites
        // it.
        this.loading = true;
        ApiClient.getService()
                .getPersonalFeedData(defaultType, this.nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(PersonalFeedFirstPageConsumer.create(this),
                        new SafeErrorAction(PersonalFeedFirstPageErrorConsumer.create(this)));
    }

    final void onRefreshResponse(FeedResponse response) {
        this.loading = false;
        this.nextStart = response.NextStart;
        this.lastPage = response.IsLastPage;
        this.view.setPersonalFeedData(response.EntityList, false);
    }


    final void onRefreshError(Throwable e) {
        this.loading = false;
        this.view.setPersonalFeedError();
    }


    @Override
    public void loadPersonalFeed() {
        // Only one request at a time, and none after the last page
        if (!this.loading && !lastPage) {
            this.loading = true;
            this.nextPageSubscription = ApiClient.getService()
                    .getPersonalFeedData(this.page, this.nextStart)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(PersonalFeedNextPageConsumer.create(this),
                            new SafeErrorAction(PersonalFeedNextPageErrorConsumer.create(this)));
        }
    }

    final void onLoadMoreResponse(FeedResponse response) {
        this.loading = false;
        this.nextStart = response.NextStart;
        this.lastPage = response.IsLastPage;
        this.view.setPersonalFeedData(response.EntityList, true);
    }

    /**
     * The cursor is left unchanged, so the next loadPersonalFeed call retries the same page.
     */
    final void onLoadMoreError(Throwable e) {
        this.loading = false;
    }
}
