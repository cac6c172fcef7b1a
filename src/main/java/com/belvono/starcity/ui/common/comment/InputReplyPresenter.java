/*
 * Sends a reply, either to a comment or to another reply, for the signed-in user and reports the
 * result to the input view. Both public methods build a new ReplyRequest and hand it to
 * createReply, which sends it through ApiClient on the io/main schedulers. The user is read once
 * at construction. One in-flight flag, shared by both kinds of reply, drops new sends until the
 * current one finishes.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ReplyRequest;
import com.belvono.starcity.model.response.CreateReplyResponse;
import com.belvono.starcity.persistence.AppUserContext;

import rx.functions.Action1;

public class InputReplyPresenter implements InputDiscussContract.ReplyPresenter {

    private User mUser;
    private InputDiscussContract.View mInputView;

    private boolean isRequesting;

    public InputReplyPresenter(InputDiscussContract.View inputView) {
        this.mInputView = inputView;
        this.mUser = AppUserContext.sharedContext().user();
    }

    @Override
    public void replyComment(String content, Comment comment) {
        // If no user was signed in at construction, the call does nothing and the view hears
        // nothing.
        if (null != mUser) {
            ReplyRequest replyRequest = new ReplyRequest(mUser.Id, comment, content);
            createReply(replyRequest);
        }
    }

    @Override
    public void replyReply(String content, Reply reply) {
        if (null != mUser) {
            ReplyRequest replyRequest = new ReplyRequest(mUser.Id, reply, content);
            createReply(replyRequest);
        }
    }

    private void createReply(ReplyRequest replyRequest) {
        // The flag is shared by both reply kinds, so a reply to a reply made while a reply to a
        // comment is pending is dropped.
        if (!isRequesting) {
            isRequesting = true;

            ApiClient.init().createReply(replyRequest)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Action1<CreateReplyResponse>() {
                        @Override
                        public void call(CreateReplyResponse createReplyResponse) {
                            isRequesting = false;

                            // A refusal from the server reaches replyFailure with its error code;
                            // the error branch below calls networkError instead.
                            if (createReplyResponse.createSuccess()) {
                                mInputView.replySuccess(createReplyResponse.Reply);
                            } else {
                                mInputView.replyFailure(createReplyResponse.ErrorCode);
                            }
                        }
                    }, new ErrorAction(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The flag is cleared before the view is told, so a retry from
                            // networkError is accepted.
                            isRequesting = false;
                            mInputView.networkError();
                        }
                    }));
        }
    }
}
