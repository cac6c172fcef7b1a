/*
 * Loads a comment with its first page of replies, then further reply pages on request, and pushes
 * each result to the View. One loading flag is shared by both requests. nextStart and lastPage,
 * taken from the latest successful response, form the paging cursor that loadMore sends with the
 * stored commentId.
 */
package com.belvono.starcity.ui.comment;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.CommentDetailResponse;
import com.belvono.starcity.model.response.ReplyListResponse;

public class CommentDetailPresenter implements CommentDetailContract.Presenter {

    private CommentDetailContract.View view;
    private boolean loading;
    private int nextStart;
    private boolean lastPage;
    private int commentId;

    public CommentDetailPresenter(CommentDetailContract.View view) {
        this.view = view;
    }

    /**
     * @param commentId 评论Id
     */
    @Override
    public void loadComment(int commentId){
        this.commentId = commentId;
        // loadComment does not check loading itself; it sets the flag so a load-more triggered
        // meanwhile is ignored.
        loading = true;
        ApiClient.getService().getCommentInfoById(commentId)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onCommentLoaded, new SafeErrorAction(this::onCommentError));
    }

    private void onCommentLoaded(CommentDetailResponse result){
        loading = false;
        if (result == null || result.ErrorCode != 0) {
            view.getRepliesEmpty();
            return;
        }
        // For example, NextStart 20 with IsLastPage false makes the next loadMore request this
        // comment's replies starting at 20.
        nextStart = result.NextStart;
        lastPage = result.IsLastPage;
        view.syncComment(result.Comment);
        view.setRepliesData(result.Replies);
    }

    private void onCommentError(Throwable e){
        loading = false;
        view.getRepliesEmpty();
    }

    @Override
    public void loadMore() {
        // Skipping while loading prevents overlapping page requests from repeated scroll triggers.
        if (loading || lastPage) {
            return;
        }
        loading = true;
        ApiClient.getService().getReplyList(commentId, nextStart)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(this::onReplyListLoaded, new SafeErrorAction(this::onReplyListError));
    }

    /**
     * 处理回复列表请求结果
     *
     * @param result result
     */
    private void onReplyListLoaded(ReplyListResponse result) {
        loading = false;
        if (result == null || result.ErrorCode != 0) {
            // A null or error-coded page keeps the old cursor, so the next scroll asks for the
            // same page again.
            return;
        }
        nextStart = result.NextStart;
        lastPage = result.IsLastPage;

        // Load more, set reply list data
        view.setLoadMoreData(result.Replies);
    }

    private void onReplyListError(Throwable throwable) {
        // Only the flag is cleared, so a later scroll can retry.
        loading = false;
    }
}
