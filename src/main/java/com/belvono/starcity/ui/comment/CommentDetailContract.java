package com.belvono.starcity.ui.comment;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.model.Reply;

import java.util.List;

/**
 * Contract between the comment detail screen and its presenter. The presenter calls View methods
 * from its request callbacks.
 */
public interface CommentDetailContract {
    interface View {
        /**
         * 获取回复为空
         */
        public void getRepliesEmpty();

        /**
         * 设置评论数据
         * @param comment
         */
        public void syncComment(Comment comment);

        /**
         * 设置回复数据
         * @param replies
         */
        public void setRepliesData(List<Reply> replies);

        /**
         * 加载更多回复
         * @param replies 回复列表
         */
        public void setLoadMoreData(List<Reply> replies);
    }

    /**
     * Paging state lives in the implementation. The view only triggers loads.
     */
    interface Presenter {

        /**
         * 加载评论详情
         *
         * @param commentId 评论Id
         */
        public void loadComment(int commentId);

        /**
         * 加载更多回复
         */
        public void loadMore();
    }
}
