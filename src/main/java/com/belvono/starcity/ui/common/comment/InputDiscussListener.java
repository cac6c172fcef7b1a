/*
 * Callback types for handing a newly created comment or reply to whatever displays it.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;

public interface InputDiscussListener {

    //评论动态回调
    interface CommentCallback {
        void setComment(Comment comment);
    }

    //回复评论回调
    interface ReplyCallback {
        void setReply(Reply reply);
    }
}
