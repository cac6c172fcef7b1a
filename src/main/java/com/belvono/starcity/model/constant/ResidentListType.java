package com.belvono.starcity.model.constant;

/**
 * @description 居民 用户 详情 列表 常量
 */
public interface ResidentListType {
    /**
     * Codes start at zero, so zero is a real list type rather than an unset value.
     */
    int FOLLOWER = 0;
    int FOLLOWEE = 1;
    int FRIENDS = 2;
}
