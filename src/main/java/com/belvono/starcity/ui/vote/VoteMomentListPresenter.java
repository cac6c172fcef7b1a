/*
 * Loads a vote's entity list a page at a time, carrying the server's next start offset and
 * last-page flag between calls so each request continues where the previous one ended, and hands
 * each page, or a failure, to the view.
 */
package com.belvono.starcity.ui.vote;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.response.EntityListResponse;

public class VoteMomentListPresenter implements VoteMomentListContract.Presenter {
    private VoteMomentListContract.View mListView;
    /**
     * Set while a request is in flight and cleared in both the success and the error callbacks.
     */
    private boolean isLoading;
    private boolean isLastPage;
    private int mStart;

    public VoteMomentListPresenter(VoteMomentListContract.View listView) {
        mListView = listView;
    }

    @Override
    public void getListById(int vote_id, String vender, boolean isLoadMore) {
        // Calls made while a request is in flight, or after the last page has arrived, return
        // without any view callback.
        if (isLoading || isLastPage) {
            return;
        }
        isLoading = true;
        ApiClient.init().getVoteMomentList(vender, vote_id, vote_id, mStart)
                .compose(RxSchedulers.io_main())
                .subscribe((EntityListResponse r) -> {
                    isLoading = false;
                    if (r != null) {
                        // A null response leaves the offset, the last-page flag and the view
                        // untouched.
                        mStart = r.NextStart;
                        isLastPage = r.IsLastPage;
                        mListView.setListData(r.EntityList, isLoadMore);
                    }
                }, new ErrorAction(t -> {
                    isLoading = false;
                    mListView.getListEmpty();
                }));
    }
}
