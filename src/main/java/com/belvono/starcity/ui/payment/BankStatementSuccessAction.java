/*
 * Adapts a BankStatementActivity into an RxJava Action1 that takes a BankStatementResponse. Each
 * response passed to call goes unchanged to the activity's handleStatementResponse.
 */
package com.belvono.starcity.ui.payment;

import com.belvono.starcity.model.response.BankStatementResponse;

import rx.functions.Action1;

final class BankStatementSuccessAction implements Action1<BankStatementResponse> {
    private final BankStatementActivity activity;

    private BankStatementSuccessAction(BankStatementActivity activity) {
        this.activity = activity;
    }

    public static BankStatementSuccessAction create(BankStatementActivity activity) {
        return new BankStatementSuccessAction(activity);
    }

    @Override
    public void call(BankStatementResponse response) {
        // The activity does all handling of the response.
        activity.handleStatementResponse(response);
    }
}
