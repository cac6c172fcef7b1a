package com.belvono.starcity.model.constant;

/**
 * @description user 常量
 */
public interface UserConstant {
    /**
     * FRIEND is zero, so an int field left at its default reads as FRIEND.
     */
    int FRIEND = 0;
    int EVERYONE = 1;
}
