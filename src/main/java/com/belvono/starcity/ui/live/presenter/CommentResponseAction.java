/*
 * Binds a comment string to a LivePresenter so that, when an RxJava stream emits a
 * PlanetLiveResponse, the presenter's onCommentResponse receives both that comment and the
 * response.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class CommentResponseAction implements Action1 {
    private final LivePresenter presenter;
    /**
     * Captured at creation and sent with each PlanetLiveResponse; a null comment is stored and passed
     * on as is.
     */
    private final String comment;

    private CommentResponseAction(LivePresenter livePresenter, String comment) {
        this.presenter = livePresenter;
        this.comment = comment;
    }

    public static Action1 create(LivePresenter livePresenter, String comment) {
        return new CommentResponseAction(livePresenter, comment);
    }

    private static Action1 newInstance(LivePresenter livePresenter, String comment) {
        return new CommentResponseAction(livePresenter, comment);
    }

    @Override
    public void call(Object object) {
        // The cast throws ClassCastException if the emitted object is not a PlanetLiveResponse; a
        // null emission is passed through as null.
        this.presenter.onCommentResponse(this.comment, (PlanetLiveResponse) object);
    }
}
