/*
 * Routes each emitted value to onReportLoaded on the TransitReportActivity$2 it holds. The values
 * must be Strings, since call casts them.
 */
package com.belvono.starcity.ui.transit;

import rx.functions.Action1;

final class ReportNextAction implements Action1 {
    private final TransitReportActivity$2 source;

    private ReportNextAction(TransitReportActivity$2 source) {
        this.source = source;
    }

    public static Action1 of(TransitReportActivity$2 source) {
        return new ReportNextAction(source);
    }

    private static Action1 create(TransitReportActivity$2 source) {
        return new ReportNextAction(source);
    }

    @Override
    public void call(Object report) {
        // A null value passes the cast and reaches onReportLoaded as null.
        this.source.onReportLoaded((String)report);
    }
}
