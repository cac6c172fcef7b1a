package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Class to create a {@link Action1} for {@link CommentItemView#onLikeSuccess(ServerResponse)}
 */
final class CommentLikeSuccessAction implements Action1 {

    private final CommentItemView owner;

    private CommentLikeSuccessAction(CommentItemView owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link Action1} binding all its parameters to provide
     * a single {@link Action1#call(Object)} method.
     */
    public static Action1 create(CommentItemView owner) {
        return new CommentLikeSuccessAction(owner);
    }

    @Override
    public void call(Object response) {
        // Raw Action1 receives Object. The cast throws ClassCastException if the stream emits
        // anything other than a ServerResponse.
        owner.onLikeSuccess((ServerResponse) response);
    }
}
