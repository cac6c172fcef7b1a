/*
 * Pairs the input view's callbacks with the two presenter roles: a presenter sends the content,
 * then calls exactly one of View's success, coded-failure or networkError methods.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;

public interface InputDiscussContract {

    interface View {
        void commentMomentSuccess(Comment comment);
        void replySuccess(Reply reply);
        void commentFailure(int errorCode);
        void replyFailure(int errorCode);
        void networkError();
    }

    interface CommentPresenter {

        //评论动态
        void commentMoment(String content);
    }

    interface ReplyPresenter {

        //回复评论
        void replyComment(String content, Comment comment);

        //回复回复
        void replyReply(String content, Reply reply);
    }
}
