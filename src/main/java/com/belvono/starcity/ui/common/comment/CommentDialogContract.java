package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.SpecialError;

/**
 * Comment Dialog Contract
 * {@link com.belvono.starcity.ui.common.comment.InputDiscussDialog}
 */

public interface CommentDialogContract {

    /**
     * 评论和回复回调
     */
    interface DiscussDialogView {

        // request failed
        void onSubmitCancelled();

        // comment callbacks
        void onCommentCreated(Comment comment);

        /**
         * Comment error codes mean different things from reply codes, so each is mapped
         * separately.
         */
        void onCommentError(int errorCode);

        // reply callbacks
        void onReplyCreated(Reply reply);

        void onReplyError(int errorCode);

        /**
         * CommentPresenter checks this before success, so it replaces both the created and the
         * error callback.
         */
        void onSpecialError(SpecialError specialError);
    }

    /**
     * 提交评论接口
     */
    interface ContentSubmitListener {
        void submitCommentToMoment(String content);

        // called when the dialog goes; a pending request then no longer calls back
        void detachView();
    }

    /**
     * 提交回复接口
     */
    interface DiscussSubmitListener {

        void submitReplyToComment(String reply, Comment comment);

        /**
         * The second parameter is a Reply despite its name.
         */
        void submitReplyToReply(String reply, Reply comment);

        // called when the dialog goes; a pending request then no longer calls back
        void detachView();
    }

}
