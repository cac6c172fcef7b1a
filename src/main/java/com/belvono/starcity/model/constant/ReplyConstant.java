package com.belvono.starcity.model.constant;

/**
 * 评论回复状态值常量
 */
public interface ReplyConstant {
    /**
     * 回评论
     */
    int TO_COMMENT = 1;
    /**
     * 回回复
     */
    int TO_REPLY = 2;

    //---------- 评论回复发送错误 -------------
    /**
     * 回复错误
     */
    int ERROR_REPLY = 1;

    /**
     * 评论已被删除
     */
    int ERROR_COMMENT_DELETED = 2;

    /**
     * 回复已被删除
     */
    int ERROR_REPLY_DELETED = 3;

    /**
     * 恶意刷屏
     */
    int ERROR_SPAM = 4;

    /**
     * 黑名单
     */
    int ERROR_IN_BLACKLIST = 5;
}
