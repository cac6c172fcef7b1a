/*
 * Forwards each error from the reply request to the presenter's handleReplyError, which clears the
 * submitting flag and tells the view the submit was cancelled; create is the only way to obtain
 * one.
 */
package com.belvono.starcity.ui.common.comment;

import rx.functions.Action1;

final class ReplyErrorAction implements Action1<Throwable> {

    private final CommentReplyPresenterImpl presenter;

    private ReplyErrorAction(CommentReplyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<Throwable> create(CommentReplyPresenterImpl presenter) {
        return new ReplyErrorAction(presenter);
    }

    @Override
    public void call(Throwable throwable) {
        presenter.handleReplyError(throwable);
    }
}
