package com.belvono.starcity.model.constant;

/**
 * 评论状态值常量
 */
public interface CommentConstant {
    /**
     * 文章
     */
    int ToArticle = 1;
    /**
     * 动态
     */
    int ToMoment = 2;

    //---------- 评论发送错误 -------------

    /**
     * 评论的文章／动态已被删除
     */
    int ERROR_CONTENT_DELETED = 1;

    /**
     * 评论者在黑名单中
     */
    int ERROR_IN_BLACKLIST = 4;
}
