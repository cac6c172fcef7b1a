package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * Class to create a {@link Action1} for {@link CommentItemView#onUnlikeSuccess(ServerResponse)}
 */
final class CommentUnlikeSuccessAction implements Action1 {

    private final CommentItemView owner;

    private CommentUnlikeSuccessAction(CommentItemView owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link Action1} binding all its parameters to provide
     * a single {@link Action1#call(Object)} method.
     */
    public static Action1 create(CommentItemView owner) {
        return new CommentUnlikeSuccessAction(owner);
    }

    @Override
    public void call(Object response) {
        owner.onUnlikeSuccess((ServerResponse) response);
    }
}
