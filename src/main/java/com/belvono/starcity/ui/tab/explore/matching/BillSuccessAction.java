/*
 * Adapts an untyped RxJava Action1 into the synastry bill success path: each emitted object is
 * cast to SynastryBillResponse and forwarded to onSynastryBillSuccess, so the stream it subscribes
 * to must emit that type.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.model.response.SynastryBillResponse;

import rx.functions.Action1;

final class BillSuccessAction implements Action1 {
    private final MatchingPresenter presenter;

    private BillSuccessAction(MatchingPresenter matchingPresenter) {
        this.presenter = matchingPresenter;
    }

    public static Action1 create(MatchingPresenter matchingPresenter) {
        return new BillSuccessAction(matchingPresenter);
    }

    @Override
    public void call(Object response) {
        this.presenter.onSynastryBillSuccess((SynastryBillResponse) response);
    }
}
