/*
 * Posts a comment on one moment for the signed-in user and reports the outcome to the input view.
 * The request is built once in the constructor from the user and moment ids, and each call only
 * replaces its content before sending it through ApiClient on the io/main schedulers. A flag drops
 * a second send while one is in flight, and both the result and the error callbacks clear it.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.CommentRequest;
import com.belvono.starcity.model.response.CreateCommentResponse;
import com.belvono.starcity.persistence.AppUserContext;

import rx.functions.Action1;

public class InputCommentPresenter implements InputDiscussContract.CommentPresenter {

    private CommentRequest mCommentRequest;
    private InputDiscussContract.View mInputView;

    private boolean isRequesting;

    public InputCommentPresenter(InputDiscussContract.View inputView,
                                 Moment moment) {
        this.mInputView = inputView;

        User user = AppUserContext.sharedContext().user();
        // With no signed-in user the request stays null, and commentMoment then does nothing and
        // never calls the view.
        if (null != user) {
            mCommentRequest = new CommentRequest(user.Id, moment.Id);
        }
    }

    @Override
    public void commentMoment(String content) {
        // A call made while a send is pending is dropped, not queued.
        if (null != mCommentRequest && !isRequesting) {
            isRequesting = true;
            mCommentRequest.setCommentContent(content);
            ApiClient.init().createComment(mCommentRequest)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Action1<CreateCommentResponse>() {
                        @Override
                        public void call(CreateCommentResponse createCommentResponse) {
                            isRequesting = false;

                            // The server answered but may have refused; its error code goes to
                            // commentFailure.
                            if (createCommentResponse.createSuccess()) {
                                mInputView.commentMomentSuccess(createCommentResponse.Comment);
                            } else {
                                mInputView.commentFailure(createCommentResponse.ErrorCode);
                            }
                        }
                    }, new ErrorAction(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The flag is cleared before notifying, so the view can retry at once.
                            isRequesting = false;
                            mInputView.networkError();
                        }
                    }));
        }
    }
}
