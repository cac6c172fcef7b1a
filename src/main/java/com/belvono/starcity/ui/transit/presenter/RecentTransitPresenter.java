/*
 * Runs the same paging flow against the recent transit list: load replaces the shown list and
 * loadMore appends to it. A pending page request does not block paging after a reload. Instead,
 * load releases it and counts it in staleMore, and that many of the next page callbacks to arrive
 * are dropped.
 */
package com.belvono.starcity.ui.transit.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.EntityListResponse;
import com.belvono.starcity.ui.transit.contract.TransitContract;

public class RecentTransitPresenter implements TransitContract.TransitPresenter {
    private TransitContract.TransitView view;
    private int loadType;
    private boolean loading;
    private boolean lastPage;
    private int nextStart;
    private boolean moreInFlight;
    /**
     * The number of loadMore callbacks still owed by requests started before the latest load.
     */
    private int staleMore;

    public RecentTransitPresenter(TransitContract.TransitView view) {
        this.view = view;
    }

    @Override
    public void load(int type) {
        this.loadType = type;
        this.nextStart = 0;
        // Clearing moreInFlight lets paging resume as soon as the new first page arrives, even
        // while the old page is still on its way.
        if(this.moreInFlight) {
            this.staleMore++;
            this.moreInFlight = false;
        }
        this.loading = true;
        ApiClient.getService().getTransitRecentList(type, this.nextStart).compose(RxSchedulers.ioMainTransformer()).subscribe(RecentFirstPageNext.of(this), new SafeErrorAction(RecentFirstPageError.of(this)));
    }

    void onFirstPageLoaded(EntityListResponse response) {
        this.loading = false;
        if(response != null) {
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
        // Only loading and lastPage gate this, so a new page may be requested while a stale one is
        // still pending.
        if(!this.loading && !this.lastPage) {
            this.loading = true;
            this.moreInFlight = true;
            ApiClient.getService().getTransitRecentList(this.loadType, this.nextStart).compose(RxSchedulers.ioMainTransformer()).subscribe(RecentNextPageNext.of(this), new SafeErrorAction(RecentNextPageError.of(this)));
        }
    }

    void onMorePageLoaded(EntityListResponse response) {
        // Example: a loadMore is pending and load is called, so staleMore becomes 1. The next page
        // callback to arrive, result or error, brings it back to 0 and is dropped, which leaves
        // loading to the first-page request.
        if(this.staleMore > 0) {
            this.staleMore--;
            return;
        }
        this.moreInFlight = false;
        this.loading = false;
        if(response != null) {
            this.nextStart = response.NextStart;
            this.lastPage = response.IsLastPage;
            this.view.showEntities(response.EntityList,true);
        }
    }

    void onMorePageFailed(Throwable error) {
        // Uses the same counting as onMorePageLoaded, so each stale request is consumed once,
        // whether it succeeds or fails.
        if(this.staleMore > 0) {
            this.staleMore--;
            return;
        }
        this.moreInFlight = false;
        this.loading = false;
        this.view.showError();
    }
}
