package com.belvono.starcity.model.constant;

/**
 * @description content embed type 常量
 */
public interface ContentEmbedConstant {
    /**
     * Embed type codes start at zero, unlike most codes in these constants.
     */
    int LINK_TYPE = 0;
    int OTHER_TYPE = 1;
}
