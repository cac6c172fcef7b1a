/*
 * Pairs the presenter that deletes or reports a moment, comment or reply with the view that
 * receives each outcome; MenuActionPresenterImpl and MenuActionDialog implement the two sides.
 */
package com.belvono.starcity.ui.common.menu;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Reply;

public interface MenuActionContract {

    interface MenuActionPresenter {
        void deleteMoment(int momentId);
        void deleteComment(int commentId);
        void deleteReply(int replyId);
        void reportReply(Reply reply);
        void reportComment(Comment comment);
        void reportMoment(Moment moment);
    }

    interface MenuActionView {
        void onMomentDeleted(int id);
        void onCommentDeleted(int id);
        void onReplyDeleted(int id);
        /**
         * The code is the non-zero ErrorCode from the server's delete response.
         */
        void onDeleteFailed(int code);

        void onReportSent();
        void onReportFailed();
        void onNetworkError();
    }

}
