/*
 * Sends a publish-moment request through the API client on the io_main schedulers and reports
 * success or failure to the PicsView. On success it also stores the returned balance in the shared
 * user context. getTransit makes no network call: it reads cached transit info and hands the view
 * its main aspect.
 */
package com.belvono.starcity.ui.publish;

import android.util.Log;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.model.transit.Transit;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.persistence.UserTransitContext;

import retrofit2.adapter.rxjava.HttpException;

public class PublishPicsPresenter implements PublishMomentContract.Presenter {

    private PublishMomentContract.PicsView mPicsView;

    public PublishPicsPresenter(PublishMomentContract.PicsView picsView) {
        this.mPicsView = picsView;
    }

    @Override
    public void publishMoment(PublishMomentRequest momentRequest) {
        ApiClient.init()
                .createMoment(momentRequest)
                .compose(RxSchedulers.io_main())
                .subscribe(response -> {
                    // A nonzero ErrorCode reports failure.
                    if (response.ErrorCode == 0) {
                        // A successful response may carry no Bill; the balance is then left
                        // unchanged, but the view is still told the publish succeeded.
                        if (response.Bill != null) {
                            AppUserContext.sharedContext().updateBalance(response.Bill.Balance);
                        }
                        mPicsView.publishSuccess();
                    } else {
                        mPicsView.publishFailure();
                    }
                }, new ErrorAction(throwable -> {
                    // Only HTTP errors are logged, but every error, logged or not, ends in
                    // publishFailure.
                    if (throwable instanceof HttpException) {
                        Log.e("error", throwable.toString());
                    }
                    mPicsView.publishFailure();
                })
        );
    }

    @Override
    public void getTransit() {
        Transit transit = UserTransitContext.sharedContext().getTransitInfo();
        // With no cached transit, setTransit is never called, so the view keeps whatever it showed
        // before.
        if (transit != null) {
            mPicsView.setTransit(transit.getMainAspect());
        }
    }

}
