/*
 * An Observable.OnSubscribe whose work is done by TransitReportActivity$2.loadReport. When an
 * Observable built from it is subscribed, the Subscriber is passed on so that loadReport can emit
 * into it.
 */
package com.belvono.starcity.ui.transit;

import rx.Observable;
import rx.Subscriber;

final class ReportSubscriber implements Observable.OnSubscribe {
    private final TransitReportActivity$2 source;

    private ReportSubscriber(TransitReportActivity$2 source) {
        this.source = source;
    }

    public static Observable.OnSubscribe of(TransitReportActivity$2 source) {
        return new ReportSubscriber(source);
    }

    private static Observable.OnSubscribe create(TransitReportActivity$2 source) {
        return new ReportSubscriber(source);
    }

    @Override
    public void call(Object subscriber) {
        // Runs once per subscription, so each subscriber triggers its own loadReport call.
        this.source.loadReport((Subscriber)subscriber);
    }
}
