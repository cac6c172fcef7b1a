/*
 * Adapts an untyped RxJava Action1 into the synastry bill error path: each received object is cast
 * to Throwable and forwarded to the presenter's onSynastryBillError.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import rx.functions.Action1;

final class BillErrorAction implements Action1 {
    private final MatchingPresenter presenter;

    private BillErrorAction(MatchingPresenter matchingPresenter) {
        this.presenter = matchingPresenter;
    }

    public static Action1 create(MatchingPresenter matchingPresenter) {
        return new BillErrorAction(matchingPresenter);
    }

    @Override
    public void call(Object throwable) {
        this.presenter.onSynastryBillError((Throwable) throwable);
    }
}
