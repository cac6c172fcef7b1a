/*
 * Drives paging for the matching list: loadMore and refresh choose the active or nearby endpoint,
 * send the filter with the current start offset, and take results back on the main thread through
 * the small Action classes. start, loading and lastPage form the shared cursor: each response
 * moves start to NextStart and may set lastPage, and reset restores all three and cancels a
 * pending load-more. loadSynastryBill fetches a bill on its own path.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.app.Activity;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.StardustBill;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.MatchFilterRequest;
import com.belvono.starcity.model.response.MatchingResponse;
import com.belvono.starcity.model.response.SynastryBillResponse;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;

public class MatchingPresenter implements MatchingContract.Presenter {

    private Activity activity;
    private MatchingContract.View view;

    /**
     * Offset of the next page sent to the server; starts at 0 and is replaced by each response's
     * NextStart.
     */
    private int start;
    private boolean loading;
    private boolean lastPage;
    private Subscription loadMoreSubscription;

    public MatchingPresenter(MatchingContract.View view) {
        this.view = view;

        if (view instanceof MatchingFragment) {
            this.activity = ((MatchingFragment) view).getActivity();
        }
    }

    @Override
    public void loadMore(boolean active, MatchFilterRequest filter) {
        // Returns without a request while a page is loading or after the last page; once
        // IsLastPage arrives true, nothing is sent until reset.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        view.showLoadingMore();

        // The filter object is changed in place, so the caller's request carries this offset
        // afterwards.
        filter.setStart(this.start);
        Observable<MatchingResponse> observable;
        if (active) {
            observable = ApiClient.getService().getActiveMatchingResidents(filter);
        } else {
            observable = ApiClient.getService().getNearbyMatchingResidents(filter);
        }
        // The subscription is kept so reset can cancel this request before its page arrives.
        loadMoreSubscription = observable.compose(RxSchedulers.ioMainTransformer())
            .subscribe(LoadMoreSuccessAction.create(this), new SafeErrorAction(LoadMoreErrorAction.create(this)));
    }

    void onLoadMoreSuccess(MatchingResponse response) {
        loading = false;
        if (response != null) {
            this.start = response.NextStart;
            this.lastPage = response.IsLastPage;

            List<User> matches = response.Data;
            // A null or empty page ends paging even if IsLastPage was false, so later loadMore
            // calls stop.
            if (null != matches && matches.size() > 0) {
                view.showUsers(matches);
            } else {
                this.lastPage = true;
                view.showNoMore();
            }
        }
    }

    final void onLoadMoreError(Throwable throwable) {
        loading = false;
        view.showLoadError();
        throwable.printStackTrace();
    }

    @Override
    public void refresh(boolean active, MatchFilterRequest filter) {
        // Refresh always starts from offset 0 and clears the paging flags, so it runs even while a
        // load-more was pending.
        reset();

        filter.setStart(this.start);
        Observable<MatchingResponse> observable;
        if (active) {
            observable = ApiClient.getService().getActiveMatchingResidents(filter);
        } else {
            observable = ApiClient.getService().getNearbyMatchingResidents(filter);
        }
        // This subscription is not stored, so reset cannot cancel a refresh.
        observable.compose(RxSchedulers.ioMainTransformer())
            .subscribe(RefreshSuccessAction.create(this), new SafeErrorAction(RefreshErrorAction.create(this)));
    }

    void onRefreshSuccess(MatchingResponse response) {
        loading = false;
        if (response != null) {
            this.start = response.NextStart;
            this.lastPage = response.IsLastPage;

            List<User> matches = response.Data;
            if (null != matches && matches.size() > 0) {
                view.appendUsers(matches);
            } else {
                this.lastPage = true;
                view.showNoMore();
            }
        }
        // Runs whether or not the response was null, so the refresh indicator always stops.
        view.hideRefreshing();
    }

    void onRefreshError(Throwable throwable) {
        loading = false;
        throwable.printStackTrace();
        view.hideRefreshing();
    }

    @Override
    public void reset() {
        // A pending load-more is dropped, so its late page does not join the list that follows.
        if (loadMoreSubscription != null) {
            loadMoreSubscription.unsubscribe();
        }
        this.start = 0;
        this.loading = false;
        this.lastPage = false;
    }

    @Override
    public void loadSynastryBill() {
        ApiClient.getService().matchSearchBill()
            .compose(RxSchedulers.ioMainTransformer())
            .subscribe(BillSuccessAction.create(this), new SafeErrorAction(BillErrorAction.create(this)));
    }

    void onSynastryBillSuccess(SynastryBillResponse response) {
        int code = response.ErrorCode;
        // Codes 0 and 3 both show the bill, code 3 as verified; only code 0 stores bill.Balance in
        // the cache. Code 3 with Count 5 shows total 5, verified true.
        if (code == 0 || code == 3) {
            StardustBill bill = response.getBill();
            if (null != bill) {
                if (code == 0) {
                    UserCache.getInstance().setSCBalance(bill.Balance);
                }
                view.showStardustBill(bill.BillID, bill.Count, code == 3);
            }
        } else {
            // Any other code shows the same fixed toast message as a transport error.
            ToastUtils.showToastAsync(this.activity, "网络异常，请重试！");
        }
    }

    void onSynastryBillError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showToastAsync(this.activity, "网络异常，请重试！");
    }
}
