/*
 * Pages through a transit's recent entity list and hands each page to the view. getDetailListById
 * starts at offset 0 and increments a request sequence. getMoreList continues from the NextStart
 * of the last response and drops its reply if a new load has started since. The isLoading and
 * isLastPage flags stop getMoreList while a request is pending or after the last page.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.transit.contract.TransitDetailListContract;

public class TransitRecentListPresenter implements TransitDetailListContract.Presenter {

    private TransitDetailListContract.View mDetailListView;

    private int mTransitId;
    /**
     * Offset for the next page: it is reset to 0 on each fresh load and taken from NextStart after
     * each non-null reply.
     */
    private int mStart;
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Raised on every fresh load, so older paging replies can be recognised and ignored.
     */
    private int mRequestSeq;

    public TransitRecentListPresenter(TransitDetailListContract.View view) {
        mDetailListView = view;
    }

    @Override
    public void getDetailListById(int transit_id){
        mTransitId = transit_id;
        mRequestSeq++;
        mStart = 0;
        isLoading = true;
        ApiClient.init()
                .getTransitRecentList(transit_id, mStart)
                .compose(RxSchedulers.io_main())
                .subscribe((EntityListResponse entityListResponse) -> {
                    isLoading = false;
                    if (entityListResponse != null) {
                        mStart = entityListResponse.NextStart;
                        isLastPage = entityListResponse.IsLastPage;
                        // Passes false as isLoadMore, so this page is not marked as a
                        // continuation.
                        mDetailListView.setListData(entityListResponse.EntityList, false);
                    }
                }, new ErrorAction(throwable -> {
                    isLoading = false;
                    mDetailListView.getListEmpty();
                }));
    }

    @Override
    public void getMoreList(){
        // Returns early while a request is pending or when the previous reply reported the last
        // page.
        if (isLoading || isLastPage) {
            return;
        }
        isLoading = true;
        // Example: this call captures seq 5. A fresh load before the reply makes mRequestSeq 6, so
        // the reply is skipped.
        final int seq = mRequestSeq;
        ApiClient.init().getTransitRecentList(mTransitId, mStart)
                .compose(RxSchedulers.io_main())
                .subscribe((EntityListResponse entityListResponse) -> {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    isLoading = false;
                    // A null reply clears isLoading but keeps mStart, so the next call retries the
                    // same offset.
                    if (entityListResponse != null) {
                        mStart = entityListResponse.NextStart;
                        isLastPage = entityListResponse.IsLastPage;
                        mDetailListView.setListData(entityListResponse.EntityList, true);
                    }
                }, new ErrorAction(throwable -> {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    isLoading = false;
                    mDetailListView.getListEmpty();
                }));
    }
}
