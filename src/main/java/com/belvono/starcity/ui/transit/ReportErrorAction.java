/*
 * Routes an RxJava error to onReportFailed on the TransitReportActivity$2 instance it was built
 * with, casting the error to Throwable first.
 */
package com.belvono.starcity.ui.transit;

import rx.functions.Action1;

final class ReportErrorAction implements Action1 {
    /**
     * The receiver of every call, fixed at construction.
     */
    private final TransitReportActivity$2 source;

    private ReportErrorAction(TransitReportActivity$2 source) {
        this.source = source;
    }

    public static Action1 of(TransitReportActivity$2 source) {
        return new ReportErrorAction(source);
    }

    private static Action1 create(TransitReportActivity$2 source) {
        return new ReportErrorAction(source);
    }

    @Override
    public void call(Object error) {
        this.source.onReportFailed((Throwable)error);
    }
}
