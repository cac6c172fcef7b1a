/*
 * Sends a new comment on a moment to the server and reports the outcome to the dialog view. A
 * submit is ignored when no user was cached at construction or a request is already in flight. The
 * response and error reach handleCreateResponse and handleCreateError through the small action
 * classes passed to subscribe(), and each of them clears the in-flight flag. detachView
 * unsubscribes the stored subscription so a pending request no longer calls back.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Moment;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.CommentRequest;
import com.belvono.starcity.model.response.CreateCommentResponse;

import rx.Subscription;

/**
 * Comment Presenter
 */

public class CommentPresenter implements CommentDialogContract.ContentSubmitListener {

    private CommentDialogContract.DiscussDialogView dialogView;
    private CommentRequest commentRequest;
    /**
     * Blocks double submission: it is set before the request starts and cleared only in
     * handleCreateResponse or handleCreateError, so a second quick tap on publish sends nothing.
     */
    private boolean submitting;
    private Subscription subscription;

    public CommentPresenter(CommentDialogContract.DiscussDialogView view, Moment moment) {
        this.dialogView = view;

        User user = UserCache.getInstance().getUser();
        // With no cached user commentRequest stays null, which turns every later
        // submitCommentToMoment call into a no-op.
        if (user != null) {
            commentRequest = new CommentRequest(user.Id, moment.Id);
        }
    }

    @Override
    public void submitCommentToMoment(String content) {
        if (commentRequest != null && !submitting) {
            submitting = true;
            commentRequest.setCommentContent(content);

            // The subscription is kept so detachView can drop it; the error path goes through
            // SafeErrorAction before reaching handleCreateError.
            subscription = ApiClient.getService().createComment(commentRequest)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(CreateCommentResponseAction.create(this),
                            new SafeErrorAction(CreateCommentErrorAction.create(this)));
        }
    }

    @Override
    public void detachView() {
        // The field is null until the first submit, so detaching before any request does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    void handleCreateResponse(CreateCommentResponse response) {
        submitting = false;

        // A special error is checked first and wins over both the success and the error-code
        // branches.
        SpecialError specialError = response.getSpecialError();
        if (specialError != null) {
            this.dialogView.onSpecialError(specialError);
        } else if (response.createSuccess()) {
            this.dialogView.onCommentCreated(response.Comment);
        } else {
            this.dialogView.onCommentError(response.ErrorCode);
        }
    }

    void handleCreateError(Throwable t) {
        submitting = false;
        this.dialogView.onSubmitCancelled();
    }
}
