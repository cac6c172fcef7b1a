/*
 * Success callback for the mark-all-read request that remembers the flag the request was made
 * with. When the response arrives it passes that flag and the response, cast to ServerResponse, to
 * NoticePresenter.onMarkAllReadResponse.
 */
package com.belvono.starcity.ui.tab.message.notice;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class MarkAllReadCallback implements Action1 {

    private final NoticePresenter presenter;
    /**
     * True when the request came from the clear menu item and false when it came from a back
     * press, so the loaded list is only updated locally in the first case.
     */
    private final boolean markAll;

    private MarkAllReadCallback(NoticePresenter presenter, boolean markAll) {
        this.presenter = presenter;
        this.markAll = markAll;
    }

    public static Action1 create(NoticePresenter presenter, boolean markAll) {
        return new MarkAllReadCallback(presenter, markAll);
    }

    private static Action1 newAction(NoticePresenter presenter, boolean markAll) {
        return new MarkAllReadCallback(presenter, markAll);
    }

    @Override
    public void call(Object response) {
        presenter.onMarkAllReadResponse(markAll, (ServerResponse) response);
    }
}
