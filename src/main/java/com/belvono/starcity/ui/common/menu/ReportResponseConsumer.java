/*
 * Success callback for a report request, casting the emitted value to ServerResponse and passing
 * it to handleReportResponse, which clears the busy flag and picks sent or failed from ErrorCode.
 */
package com.belvono.starcity.ui.common.menu;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ReportResponseConsumer implements Action1 {
    private final MenuActionPresenterImpl presenter;

    private ReportResponseConsumer(MenuActionPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(MenuActionPresenterImpl presenter) {
        return new ReportResponseConsumer(presenter);
    }

    @Override
    public void call(Object o) {
        presenter.handleReportResponse((ServerResponse) o);
    }
}
