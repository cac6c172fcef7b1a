/*
 * Callback types through which the input dialog hands a newly created comment or reply back to the
 * screen that opened it.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;

/**
 * Interface of comment/reply listener
 * For {@link com.belvono.starcity.ui.common.comment.InputDiscussDialog}
 */

public interface DiscussResultListener {

    interface CommentResultListener {
        void setComment(Comment comment);
    }

    interface ReplyResultListener {
        void setReply(Reply reply);
    }
}
