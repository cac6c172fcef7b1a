package com.belvono.starcity.model.constant;

/**
 * @description 帖子相关常量
 */
public interface ArticleConstant {

    /**
     * 帖子  草稿
     */
    int DRAFT = 1;
    /**
     * 帖子  待发布
     */
    int READY = 2;
    /**
     * 帖子  删除
     */
    int DELETED = 3;
    /**
     * 帖子  已发布
     */
    int PUBLISHED = 4;

    /**
     * 帖子 类型 文章
     */
    int ARTICLE = 2;

    /**
     * 帖子 类型 投票
     */
    int VOTE = 4;

    /**
     * Type values overlap the status values above, such as ARTICLE and READY both being 2, so
     * compare a type only with type constants.
     */
    int LINK = 1;

    int ANNOUNCEMENT = 3;

    /**
     * 相关帖子显示个数
     */
    int RELATED_LIMIT = 3;
}
