/*
 * Callbacks through which a menu hands a reply or comment id to its host for deletion.
 */
package com.belvono.starcity.ui.common.menu;

public interface MenuActionListener {

    interface ReplyDeleteCallback {

        void deleteReply(int reply_id);
    }

    interface CommentDeleteCallback {

        void deleteComment(int comment_id);
    }
}
