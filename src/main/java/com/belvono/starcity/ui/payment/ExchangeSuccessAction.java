/*
 * Adapts an ExchangeActivity into an RxJava Action1 that takes an ExchangeResponse. Each response
 * given to call goes unchanged to the activity's handleExchangeResponse.
 */
package com.belvono.starcity.ui.payment;

import com.belvono.starcity.model.response.ExchangeResponse;

import rx.functions.Action1;

final class ExchangeSuccessAction implements Action1<ExchangeResponse> {
    private final ExchangeActivity activity;

    private ExchangeSuccessAction(ExchangeActivity activity) {
        this.activity = activity;
    }

    public static ExchangeSuccessAction create(ExchangeActivity activity) {
        return new ExchangeSuccessAction(activity);
    }

    @Override
    public void call(ExchangeResponse exchangeResponse) {
        // The activity does all handling.
        activity.handleExchangeResponse(exchangeResponse);
    }
}
