/*
 * Sends a user's reply to a comment or to another reply and reports the outcome to a dialog view.
 * Both submit methods build a ReplyRequest from the cached user's Id and hand it to sendReply.
 * sendReply starts a createReply call on the API service, run through the io-to-main transformer.
 * Its result comes back through ReplySuccessAction, or through ReplyErrorAction wrapped in
 * SafeErrorAction, into handleReplyResponse or handleReplyError. The shared submitting flag drops
 * new sends until one of those runs, and detachView unsubscribes the pending call.
 */
package com.belvono.starcity.ui.common.comment;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;
import com.belvono.starcity.model.SpecialError;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ReplyRequest;
import com.belvono.starcity.model.response.CreateReplyResponse;

import rx.Subscription;

public class CommentReplyPresenterImpl implements CommentDialogContract.DiscussSubmitListener {
    private CommentDialogContract.DiscussDialogView view;
    private boolean submitting;
    private User currentUser;
    private Subscription subscription;

    public CommentReplyPresenterImpl(CommentDialogContract.DiscussDialogView view) {
        this.view = view;
        // The user is read only once here, so a later login is not picked up; with no user, both
        // submit methods return without sending.
        this.currentUser = UserCache.getInstance().getUser();
    }

    @Override
    public void submitReplyToComment(String replyText, Comment comment) {
        if (currentUser == null) return;
        ReplyRequest replyRequest = new ReplyRequest(currentUser.Id, comment, replyText);
        sendReply(replyRequest);
    }

    @Override
    public void submitReplyToReply(String replyText, Reply replySrc) {
        if (currentUser == null) return;
        ReplyRequest replyRequest = new ReplyRequest(currentUser.Id, replySrc, replyText);
        sendReply(replyRequest);
    }

    private void sendReply(ReplyRequest replyRequest) {
        // A second submit while a request is in flight is dropped rather than queued.
        if (submitting) return;
        submitting = true;
        subscription = ApiClient.getService()
                .createReply(replyRequest)
                .compose(RxSchedulers.<CreateReplyResponse>ioMainTransformer())
                .subscribe(ReplySuccessAction.create(this), new SafeErrorAction(ReplyErrorAction.create(this)));
    }

    @Override
    public void detachView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    void handleReplyResponse(CreateReplyResponse response) {
        submitting = false;
        SpecialError specialError = response.getSpecialError();
        // A special error takes precedence over the success flag, so in that case the view gets
        // only onSpecialError.
        if (specialError != null) {
            view.onSpecialError(specialError);
            return;
        }

        if (response.createSuccess()) {
            view.onReplyCreated(response.Reply);
        } else {
            view.onReplyError(response.ErrorCode);
        }
    }

    void handleReplyError(Throwable e) {
        submitting = false;
        view.onSubmitCancelled();
    }
}
