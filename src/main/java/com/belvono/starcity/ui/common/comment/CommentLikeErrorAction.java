package com.belvono.starcity.ui.common.comment;

import rx.functions.Action1;

/**
 * Class to create a {@link Action1} for {@link CommentItemView#onLikeError(Throwable)}
 */
final class CommentLikeErrorAction implements Action1 {

    private final CommentItemView owner;

    private CommentLikeErrorAction(CommentItemView owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link Action1} binding all its parameters to provide
     * a single {@link Action1#call(Object)} method.
     */
    public static Action1 create(CommentItemView owner) {
        return new CommentLikeErrorAction(owner);
    }

    @Override
    public void call(Object error) {
        // The error is cast to Throwable and passed unchanged to the owner's like error handler.
        owner.onLikeError((Throwable) error);
    }
}
