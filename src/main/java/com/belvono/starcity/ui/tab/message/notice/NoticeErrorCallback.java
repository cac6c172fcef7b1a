/*
 * Error callback for the notice list request: it casts the failure to Throwable and hands it to
 * NoticePresenter.handleLoadError, which clears the loading flag so another load can start.
 */
package com.belvono.starcity.ui.tab.message.notice;

import rx.functions.Action1;

final class NoticeErrorCallback implements Action1 {

    private final NoticePresenter presenter;

    private NoticeErrorCallback(NoticePresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(NoticePresenter presenter) {
        return new NoticeErrorCallback(presenter);
    }

    private static Action1 newErrorAction(NoticePresenter presenter) {
        return new NoticeErrorCallback(presenter);
    }

    @Override
    public void call(Object errobj) {
        presenter.handleLoadError((Throwable) errobj);
    }
}
