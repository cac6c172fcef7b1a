/*
 * Passes each CreateReplyResponse emitted by the reply request to the presenter's
 * handleReplyResponse. That method clears the submitting flag and routes the response to the view
 * as a special error, a created reply or an error code. The private constructor leaves create as
 * the only way to get one.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.response.CreateReplyResponse;

import rx.functions.Action1;

final class ReplySuccessAction implements Action1<CreateReplyResponse> {

    private final CommentReplyPresenterImpl presenter;

    private ReplySuccessAction(CommentReplyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Action1<CreateReplyResponse> create(CommentReplyPresenterImpl presenter) {
        return new ReplySuccessAction(presenter);
    }

    @Override
    public void call(CreateReplyResponse createReplyResponse) {
        presenter.handleReplyResponse(createReplyResponse);
    }
}
