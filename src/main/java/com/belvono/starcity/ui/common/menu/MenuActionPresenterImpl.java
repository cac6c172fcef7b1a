/*
 * Sends delete and report requests for moments, comments and replies and turns each outcome into
 * one MenuActionView call. Both kinds share one requesting flag: while any request is in flight,
 * further delete or report calls are ignored, and every success or error handler clears the flag
 * before it notifies the view. Results come back through the small consumer classes in this
 * package, which call the package-private handlers here.
 */
package com.belvono.starcity.ui.common.menu;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.constant.ReportConstant;
import com.belvono.starcity.model.request.DeleteActionRequest;
import com.belvono.starcity.model.request.ReportActionRequest;
import com.belvono.starcity.model.response.ServerResponse;

public class MenuActionPresenterImpl implements ReportConstant, MenuActionContract.MenuActionPresenter {

    /**
     * Type strings sent to deleteAction and carried through DeleteResponseConsumer to choose which
     * view method reports success.
     */
    private final static String MOMENT_TYPE = "moment";
    private final static String COMMENT_TYPE = "comment";
    private final static String REPLY_TYPE = "reply";

    private MenuActionContract.MenuActionView view;

    private int userId;

    /**
     * Busy flag shared by delete and report; it is set before subscribing and cleared in each of
     * the four result handlers.
     */
    private boolean requesting;

    public MenuActionPresenterImpl(MenuActionContract.MenuActionView view, int userId) {
        this.view = view;
        this.userId = userId;
    }

    private void performDelete(final int id, final String type) {
        // While another request is in flight the call is dropped without telling the caller.
        if (requesting) {
            return;
        }
        requesting = true;
        // The type and id are captured in the success consumer so that handleDeleteResponse knows
        // what was deleted.
        ApiClient.getService().deleteAction(type, new DeleteActionRequest(id))
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(
                        DeleteResponseConsumer.create(this, type, id),
                        new SafeErrorAction(DeleteErrorConsumer.create(this)));
    }

    /**
     * Example: type "comment", id 42 and ErrorCode 0 call view.onCommentDeleted(42), while
     * ErrorCode 1 calls view.onDeleteFailed(1); an unknown type with code 0 only clears the flag.
     */
    final void handleDeleteResponse(String type, int id, ServerResponse response) {
        requesting = false;
        if (response.ErrorCode == 0) {
            switch (type) {
                case MOMENT_TYPE:
                    view.onMomentDeleted(id);
                    break;
                case COMMENT_TYPE:
                    view.onCommentDeleted(id);
                    break;
                case REPLY_TYPE:
                    view.onReplyDeleted(id);
                    break;
                default:
                    break;
            }
        } else {
            view.onDeleteFailed(response.ErrorCode);
        }
    }

    /**
     * The Throwable itself is not passed on; the view only hears of a network error.
     */
    void onDeleteError(Throwable throwable) {
        requesting = false;
        view.onNetworkError();
    }

    @Override
    public void deleteMoment(int momentId) {
        performDelete(momentId, MOMENT_TYPE);
    }

    @Override
    public void deleteComment(int commentId) {
        performDelete(commentId, COMMENT_TYPE);
    }

    @Override
    public void deleteReply(int replyId) {
        performDelete(replyId, REPLY_TYPE);
    }

    @Override
    public void reportReply(Reply reply) {
        // 4, 3 and 2 are the type codes for reply, comment and moment, the same ones
        // MenuActionDialog passes when it opens the report screen.
        ReportActionRequest request = new ReportActionRequest(userId, 4);
        request.setReferReplyId(reply.Id);
        sendReport(request);
    }

    @Override
    public void reportComment(Comment comment) {
        ReportActionRequest request = new ReportActionRequest(userId, 3);
        request.setReferCommentId(comment.Id);
        sendReport(request);
    }

    @Override
    public void reportMoment(Moment moment) {
        ReportActionRequest request = new ReportActionRequest(userId, 2);
        request.setReferMomentId(moment.Id);
        sendReport(request);
    }

    /**
     * Same in-flight guard as performDelete, so a report is ignored while a delete is pending and
     * the other way round.
     */
    private void sendReport(ReportActionRequest request) {
        if (requesting) {
            return;
        }

        requesting = true;
        ApiClient.getService().reportAction(request)
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(ReportResponseConsumer.create(this),
                        new SafeErrorAction(ReportErrorConsumer.create(this)));
    }

    /**
     * Any non-zero ErrorCode ends in the single failure callback.
     */
    void handleReportResponse(ServerResponse response) {
        requesting = false;
        if (response.ErrorCode == 0) {
            view.onReportSent();
        } else {
            view.onReportFailed();
        }
    }

    void handleReportError(Throwable throwable) {
        requesting = false;
        view.onNetworkError();
    }

}
