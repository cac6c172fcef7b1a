/*
 * Pages through a user's vote moments with one reusable request object whose start offset moves
 * forward with each response. loadPersonalFeedPage builds a new request that starts at 0, and its
 * callback hands the data to the view with false; loadPersonalFeed reuses that request with the
 * stored offset, and its callback passes true. Only responses with ErrorCode 0 advance the offset
 * or the last-page flag.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.PersonalVoteRequest;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.tab.user.profile.PersonalFeedContract.PersonalFeedLoader;
import com.belvono.starcity.ui.tab.user.profile.PersonalFeedContract.PersonalFeedView;

public class PersonalVotePresenter implements PersonalFeedLoader {

    private PersonalFeedView view;
    private PersonalVoteRequest request;
    /**
     * Offset of the next page, taken from NextStart: a response with NextStart 20 makes the next
     * request start at 20.
     */
    private int page;
    private boolean loading;
    private boolean lastPage;

    public PersonalVotePresenter(PersonalFeedView view) {
        this.view = view;
    }

    @Override
    public void loadPersonalFeedPage(int defaultType) {
        // A new request replaces the old one; the request != null check in loadPersonalFeed blocks
        // paging until this method has run once.
        request = new PersonalVoteRequest(defaultType, 0);
        this.loading = true;
        ApiClient.getService()
                .getPersonalVoteMoments(request)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(PersonalVoteFirstPageConsumer.create(this),
                        new SafeErrorAction(PersonalVoteFirstPageErrorConsumer.create(this)));
    }

    final void onRefreshResponse(EntityListResponse response) {
        this.loading = false;
        // A null response or a non-zero ErrorCode shows the error state and leaves page and
        // lastPage as they were.
        if (response != null && response.ErrorCode == 0) {
            this.page = response.NextStart;
            this.lastPage = response.IsLastPage;
            this.view.setPersonalFeedData(response.EntityList, false);
        } else {
            this.view.setPersonalFeedError();
        }
    }


    final void onRefreshError(Throwable e) {
        this.loading = false;
        this.view.setPersonalFeedError();
    }


    @Override
    public void loadPersonalFeed() {
        // Needs a first page request to continue from
        if (!this.loading && !lastPage && request != null) {
            this.loading = true;
            // Changes the shared request in place: NextStart 20, then 40 with IsLastPage true,
            // gives starts of 20 and 40, and every later call is ignored.
            request.setStart(this.page);
            ApiClient.getService()
                    .getPersonalVoteMoments(request)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(PersonalVoteNextPageConsumer.create(this),
                            new SafeErrorAction(UserMomentsErrorAction.create(this)));
        }
    }

    final void onLoadMoreResponse(EntityListResponse response) {
        this.loading = false;
        // A null or failing response only clears loading, so the next call retries at the same
        // offset.
        if (response != null && response.ErrorCode == 0) {
            this.page = response.NextStart;
            this.lastPage = response.IsLastPage;
            this.view.setPersonalFeedData(response.EntityList, true);
        }
    }

    final void onLoadMoreError(Throwable e) {
        this.loading = false;
    }
}
