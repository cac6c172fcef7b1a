/*
 * Pages through the hot transit list for one type at a time and pushes each page to the view. load
 * starts over at offset zero and replaces the shown list, while loadMore asks for the page at
 * nextStart and appends it. NextStart and IsLastPage from each response drive the next request and
 * stop the paging. The Hot* callback classes route results back into the package-private handlers
 * here.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.transit.contract.TransitContract;

public class HotTransitPresenter implements TransitContract.TransitPresenter {
    private TransitContract.TransitView view;
    private int loadType;
    /**
     * Set by both kinds of request and cleared in their handlers; loadMore does nothing while it
     * is set.
     */
    private boolean loading;
    private boolean lastPage;
    private int nextStart;
    private boolean moreInFlight;
    /**
     * Only one loadMore request can be pending at a time, because loadMore checks moreInFlight, so
     * a single flag is enough to mark it stale.
     */
    private boolean discardMore;

    public HotTransitPresenter(TransitContract.TransitView view) {
        this.view = view;
    }

    @Override
    public void load(int type) {
        this.loadType = type;
        // Restarts at offset 0; lastPage keeps its old value until the first-page response sets
        // it.
        this.nextStart = 0;
        // A page of the previous type that is still on its way is dropped when it arrives.
        this.discardMore = this.moreInFlight;
        this.loading = true;
        ApiClient.getService().getTransitHotList(type, this.nextStart).compose(RxSchedulers.ioMainTransformer()).subscribe(HotFirstPageNext.of(this),new SafeErrorAction(HotFirstPageError.of(this)));
    }

    void onFirstPageLoaded(EntityListResponse response) {
        this.loading = false;
        if(response != null) {
            // A null response leaves nextStart at 0 and lastPage unchanged, and the view is not
            // updated.
            this.nextStart = response.NextStart;
            this.lastPage = response.IsLastPage;
            this.view.showEntities(response.EntityList,false);
        }
    }

    void onFirstPageFailed(Throwable error) {
        this.loading = false;
        this.view.showError();
    }

    @Override
    public void loadMore() {
        // moreInFlight stays set across load until the old page answers. For example, with a
        // loadMore pending, load(2) is called and its first page arrives: loading is now false,
        // but loadMore still waits for the stale page to clear moreInFlight.
        if(!this.loading && !this.lastPage && !this.moreInFlight) {
            this.loading = true;
            this.moreInFlight = true;
            ApiClient.getService().getTransitHotList(this.loadType, this.nextStart).compose(RxSchedulers.ioMainTransformer()).subscribe(HotNextPageNext.of(this),new SafeErrorAction(HotNextPageError.of(this)));
        }
    }

    void onMorePageLoaded(EntityListResponse response) {
        this.moreInFlight = false;
        if(this.discardMore) {
            this.discardMore = false;
            // The stale page is dropped without touching loading, which now belongs to the newer
            // load's first-page request.
            return;
        }
        this.loading = false;
        if(response != null) {
            this.nextStart = response.NextStart;
            this.lastPage = response.IsLastPage;
            this.view.showEntities(response.EntityList,true);
        }
    }

    void onMorePageFailed(Throwable error) {
        this.moreInFlight = false;
        if(this.discardMore) {
            this.discardMore = false;
            // Same rule as the success path: a stale failure shows no error and leaves loading to
            // the newer request.
            return;
        }
        this.loading = false;
        this.view.showError();
    }
}
