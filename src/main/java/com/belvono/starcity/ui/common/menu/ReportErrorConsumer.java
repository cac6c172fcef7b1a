/*
 * RxJava error callback for report requests: the error is cast to Throwable and passed to
 * handleReportError, which clears the busy flag and tells the view of a network error.
 */
package com.belvono.starcity.ui.common.menu;

import rx.functions.Action1;

final class ReportErrorConsumer implements Action1 {
    private final MenuActionPresenterImpl presenter;

    private ReportErrorConsumer(MenuActionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MenuActionPresenterImpl presenter) {
        return new ReportErrorConsumer(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleReportError((Throwable) o);
    }
}
