/*
 * Loads a transit's hot entity list page by page and hands each page to the view.
 * getDetailListById restarts from offset 0 and bumps a generation counter. getMoreList requests
 * the offset saved from the last response and ignores its reply if a fresh load began in the
 * meantime. The isLoading and isLastPage flags stop getMoreList while a request is pending or
 * after the final page.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.transit.contract.TransitDetailListContract;

public class TransitHotListPresenter implements TransitDetailListContract.Presenter {

    private TransitDetailListContract.View mDetailListView;

    private int mTransitId;
    /**
     * Offset for the next request: it starts at 0 and is replaced by NextStart from each non-null
     * response.
     */
    private int mStart;
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Counts fresh loads, so pending getMoreList callbacks can tell that they belong to an older
     * list.
     */
    private int mListGeneration;

    public TransitHotListPresenter(TransitDetailListContract.View view) {
        mDetailListView = view;
    }

    @Override
    public void getDetailListById(int transit_id){
        mTransitId = transit_id;
        mListGeneration++;
        mStart = 0;
        isLoading = true;
        ApiClient.init()
                .getTransitHotList(transit_id, mStart)
                .compose(RxSchedulers.io_main())
                .subscribe((EntityListResponse entityListResponse) -> {
                    isLoading = false;
                    if (entityListResponse != null) {
                        mStart = entityListResponse.NextStart;
                        isLastPage = entityListResponse.IsLastPage;
                        // Passes false as isLoadMore, unlike the paging call below.
                        mDetailListView.setListData(entityListResponse.EntityList, false);
                    }
                }, new ErrorAction(throwable -> {
                    isLoading = false;
                    mDetailListView.getListEmpty();
                }));
    }

    @Override
    public void getMoreList(){
        // Does nothing while a request is in flight or once the server has flagged the last page.
        if (isLoading || isLastPage) {
            return;
        }
        isLoading = true;
        // Example: this call captures generation 2. If getDetailListById runs before the reply,
        // mListGeneration becomes 3 and the reply is dropped.
        final int generation = mListGeneration;
        ApiClient.init().getTransitHotList(mTransitId, mStart)
                .compose(RxSchedulers.io_main())
                .subscribe((EntityListResponse entityListResponse) -> {
                    if (generation != mListGeneration) return;
                    isLoading = false;
                    // On a null response the offset stays the same, so the next call asks for the
                    // same page again.
                    if (entityListResponse != null) {
                        mStart = entityListResponse.NextStart;
                        isLastPage = entityListResponse.IsLastPage;
                        mDetailListView.setListData(entityListResponse.EntityList, true);
                    }
                }, new ErrorAction(throwable -> {
                    if (generation != mListGeneration) return;
                    isLoading = false;
                    mDetailListView.getListEmpty();
                }));
    }
}
