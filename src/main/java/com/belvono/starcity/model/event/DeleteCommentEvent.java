/*
 * Carries the id of a removed comment in a public, mutable field.
 */
package com.belvono.starcity.model.event;

/**
 * Comment deletion event class;
 */
public class DeleteCommentEvent {
    public int commentId;

    public DeleteCommentEvent(int commentId) {
        this.commentId = commentId;
    }
}
