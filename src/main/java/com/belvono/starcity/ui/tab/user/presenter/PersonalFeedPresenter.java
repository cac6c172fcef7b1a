/*
 * Pages through one user's feed with a server cursor. getPersonalFeedData resets the cursor to an
 * empty string and fetches page one. loadMoreData fetches the next page using the NextStart saved
 * from the last response. isLoading and isLastPage gate loadMoreData, and mRequestId counts
 * refreshes so load-more results begun before a refresh are dropped. loadMoreData reuses mUserId,
 * so getPersonalFeedData must run first.
 */
package com.belvono.starcity.ui.tab.user.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.response.FeedResponse;
import com.belvono.starcity.ui.tab.user.contract.PersonalFeedContract;

public class PersonalFeedPresenter implements PersonalFeedContract.Presenter {
    private PersonalFeedContract.View mPersonalFeedView;

    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Cursor for the next page, taken from the last response's NextStart.
     */
    private String mStart;

    private int mUserId;
    /**
     * Incremented on each refresh; load-more requests compare against it to detect that they are
     * stale.
     */
    private int mRequestId;

    public PersonalFeedPresenter(PersonalFeedContract.View personalFeedView) {
        mPersonalFeedView = personalFeedView;
    }

    @Override
    public void getPersonalFeedData(int user_id) {
        mUserId = user_id;
        mStart = "";
        mRequestId++;
        // Set without checking the flag, so a refresh always goes out, even during a load-more.
        isLoading = true;
        ApiClient.getService().getPersonalFeedData(user_id, mStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(feedResponse -> {
                    isLoading = false;
                    mStart = feedResponse.NextStart;
                    isLastPage = feedResponse.IsLastPage;
                    mPersonalFeedView.setPersonalFeedData(feedResponse.EntityList, false);
                }, new ErrorAction(throwable -> {
                    isLoading = false;
                    mPersonalFeedView.setPersonalFeedError();
                }));
    }

    @Override
    public void loadMoreData() {
        // Nothing is sent while any request is pending or once the server has reported the last
        // page.
        if (isLoading || isLastPage) {
            return;
        }

        isLoading = true;
        // Snapshot of the current generation. For example, a load-more captures 1, a refresh
        // raises mRequestId to 2, and the late load-more response sees 1 ≠ 2 and returns.
        final int requestId = mRequestId;
        ApiClient.getService().getPersonalFeedData(mUserId, mStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(feedResponse -> {
                    // A stale response is ignored without touching isLoading, which belongs to the
                    // newer refresh.
                    if (requestId != mRequestId) {
                        return;
                    }
                    isLoading = false;
                    mStart = feedResponse.NextStart;
                    isLastPage = feedResponse.IsLastPage;
                    mPersonalFeedView.setPersonalFeedData(feedResponse.EntityList, true);
                }, new ErrorAction(throwable -> {
                    if (requestId != mRequestId) {
                        return;
                    }
                    // On failure only the flag is cleared and the view is not told, so the next
                    // loadMoreData retries the same mStart.
                    isLoading = false;
                }));
    }
}
