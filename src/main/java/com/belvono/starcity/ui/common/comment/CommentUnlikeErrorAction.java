package com.belvono.starcity.ui.common.comment;

import rx.functions.Action1;

/**
 * Class to create a {@link Action1} for {@link CommentItemView#onUnlikeError(Throwable)}
 */
final class CommentUnlikeErrorAction implements Action1 {

    private final CommentItemView owner;

    private CommentUnlikeErrorAction(CommentItemView owner) {
        this.owner = owner;
    }

    /**
     * Creates a new {@link Action1} binding all its parameters to provide
     * a single {@link Action1#call(Object)} method.
     */
    public static Action1 create(CommentItemView owner) {
        return new CommentUnlikeErrorAction(owner);
    }

    @Override
    public void call(Object error) {
        owner.onUnlikeError((Throwable) error);
    }
}
