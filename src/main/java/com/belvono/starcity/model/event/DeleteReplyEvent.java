package com.belvono.starcity.model.event;

/**
 * Reply deletion event class;
 */
public class DeleteReplyEvent {
    public int replyId;

    /**
     * Only the reply id is sent, with no comment id alongside it.
     */
    public DeleteReplyEvent(int replyId) {
        this.replyId = replyId;
    }
}
