/*
 * Sends delete and report requests for moments, comments and replies, and tells the menu view how
 * each one ended. The three delete methods pass an id and a vender string to deleteAction. The
 * three report methods build a ReportActionRequest and pass it to reportAction. Both paths share
 * one isLoading flag, so only one request of either kind runs at a time. A call made while a
 * request is in flight is dropped and gets no view callback.
 */
package com.belvono.starcity.ui.common.menu;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.constant.ReportConstant;
import com.belvono.starcity.model.request.DeleteActionRequest;
import com.belvono.starcity.model.request.ReportActionRequest;

public class MenuActionPresenter implements MenuActionContract.MenuActionPresenter, ReportConstant {

    /**
     * Each vender string is passed as the first argument of the API's deleteAction. On success it
     * also picks which view callback runs.
     */
    private static final String MOMENT_VENDER = "moment";
    private static final String COMMENT_VENDER = "comment";
    private static final String REPLY_VENDER = "reply";

    /**
     * Set when a request starts and cleared in both the success and error handlers. It guards
     * deletes and reports alike, so a report asked for during a delete is ignored.
     */
    private boolean isLoading;
    private MenuActionContract.MenuActionView mMenuView;

    /**
     * Sent as the reporting user in every ReportActionRequest. It is not used for deletes.
     */
    private int mUserId;

    public MenuActionPresenter(MenuActionContract.MenuActionView view, int userId) {
        this.mMenuView = view;
        this.mUserId = userId;
    }

    /**
     * Returns at once if any request is in flight. Otherwise it posts the delete and, once the
     * result is back on the main thread, clears the flag before calling the view, so the view may
     * start another request from its callback.
     */
    private void deleteAction(final int id, final String vender) {
        if (!isLoading) {
            isLoading = true;
            ApiClient.init()
                    .deleteAction(vender, new DeleteActionRequest(id))
                    .compose(RxSchedulers.io_main())
                    .subscribe(serverResponse -> {
                                isLoading = false;
                                if (serverResponse.ErrorCode == 0) {
                                    // Maps the vender back to a number that picks the callback:
                                    // moment gives 0, comment 1, reply 2. Any other string leaves
                                    // -1, no case matches and no callback runs.
                                    int type = -1;
                                    switch (vender) {
                                        case MOMENT_VENDER:
                                            type = 0;
                                            break;
                                        case COMMENT_VENDER:
                                            type = 1;
                                            break;
                                        case REPLY_VENDER:
                                            type = 2;
                                            break;
                                    }
                                    switch (type) {
                                        case 0:
                                            mMenuView.onMomentDeleted(id);
                                            break;
                                        case 1:
                                            mMenuView.onCommentDeleted(id);
                                            break;
                                        case 2:
                                            mMenuView.onReplyDeleted(id);
                                            break;
                                    }

                                } else {
                                    // Any non-zero server code is handed to the view unchanged,
                                    // whatever the vender was.
                                    mMenuView.onDeleteFailed(serverResponse.ErrorCode);
                                }
                            },
                            new ErrorAction(throwable -> {
                                isLoading = false;
                                mMenuView.onNetworkError();
                            }));
        }
    }

    @Override
    public void deleteMoment(int moment_id) {
        deleteAction(moment_id, MOMENT_VENDER);
    }

    @Override
    public void deleteComment(int comment_id) {
        deleteAction(comment_id, COMMENT_VENDER);
    }

    @Override
    public void deleteReply(int reply_id) {
        deleteAction(reply_id, REPLY_VENDER);
    }

    @Override
    public void reportReply(Reply reply) {
        // Each report sends the user id with a kind number and sets only the refer id for that
        // kind. Here it is 4 with the reply id; comments use 3 and moments use 2 below.
        ReportActionRequest request = new ReportActionRequest(mUserId, 4);
        request.setReferReplyId(reply.Id);
        reportAction(request);
    }

    @Override
    public void reportComment(Comment comment) {
        ReportActionRequest request = new ReportActionRequest(mUserId, 3);
        request.setReferCommentId(comment.Id);
        reportAction(request);
    }

    @Override
    public void reportMoment(Moment moment) {
        ReportActionRequest request = new ReportActionRequest(mUserId, 2);
        request.setReferMomentId(moment.Id);
        reportAction(request);
    }

    /**
     * Guarded by the same flag as deleteAction. A second report, or a report made during a delete,
     * is ignored with no callback.
     */
    private void reportAction(ReportActionRequest request) {
        if (!isLoading) {
            isLoading = true;
            ApiClient.init()
                    .reportAction(request)
                    .compose(RxSchedulers.io_main())
                    .subscribe(serverResponse -> {
                                isLoading = false;
                                if (serverResponse.ErrorCode == 0) {
                                    mMenuView.onReportSent();
                                } else {
                                    // Unlike a failed delete, the server error code is not passed
                                    // on here.
                                    mMenuView.onReportFailed();
                                }
                            },
                            new ErrorAction(throwable -> {
                                isLoading = false;
                                mMenuView.onNetworkError();
                            }));
        }

    }
}
