package com.belvono.starcity.model.constant;

/**
 * @description 动态常量
 */
public interface MomentConstant {
    /**
     * 动态状态 已发布
     */
    int PUBLISHED = 1;
    /**
     * 动态状态 删除
     */
    int DELETED = 2;

    /**
     * 动态隐私设置 全部公开
     */
    int ALLOPEN = 1;
    /**
     * 动态隐私设置 仅好友显示
     */
    int FRIENDSOPEN = 2;
    /**
     * 动态隐私设置 仅自己显示
     */
    int SELFOPEN = 3;

    /**
     * 普通动态
     */
    int NORMAL = 1;
    /**
     * 凌日动态
     */
    int TRANSIT = 2;

    /**
     * 动态来自投票
     */
    int FROMVOTE = 3;
}
