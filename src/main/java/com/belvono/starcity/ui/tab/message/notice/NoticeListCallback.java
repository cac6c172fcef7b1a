/*
 * Success callback for the notice list request: it casts the emission to NoticeListResponse and
 * passes it to NoticePresenter.handleNoticeList, which updates the paging state and the view.
 */
package com.belvono.starcity.ui.tab.message.notice;

import com.belvono.starcity.model.response.NoticeListResponse;

import rx.functions.Action1;

final class NoticeListCallback implements Action1 {

    private final NoticePresenter presenter;

    private NoticeListCallback(NoticePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NoticePresenter presenter) {
        return new NoticeListCallback(presenter);
    }

    private static Action1 newCallback(NoticePresenter presenter) {
        return new NoticeListCallback(presenter);
    }

    @Override
    public void call(Object response) {
        // A non-matching emission type throws ClassCastException inside the subscriber.
        presenter.handleNoticeList((NoticeListResponse) response);
    }
}
