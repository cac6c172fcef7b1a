/*
 * List-type codes ScrollTopEvent compares to tell which list an event targets.
 */
package com.belvono.starcity.model.constant;

/**
 * @description scroll 相关常量
 */
public interface ScrollEventConstant {
    int LIST_TYPE_WAVE = 1;
    int LIST_TYPE_MESSAGE = 2;
}
