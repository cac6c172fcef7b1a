/*
 * Adapts a BankStatementActivity into an RxJava Action1 over Throwable: each error given to call
 * goes unchanged to that activity's handleStatementError.
 */
package com.belvono.starcity.ui.payment;

import rx.functions.Action1;

final class BankStatementErrorAction implements Action1<Throwable> {
    private final BankStatementActivity activity;

    private BankStatementErrorAction(BankStatementActivity activity) {
        this.activity = activity;
    }

    public static BankStatementErrorAction create(BankStatementActivity activity) {
        return new BankStatementErrorAction(activity);
    }

    @Override
    public void call(Throwable throwable) {
        // No filtering or wrapping happens here.
        activity.handleStatementError(throwable);
    }
}
