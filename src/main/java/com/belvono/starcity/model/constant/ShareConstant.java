/*
 * Share-type values held as lowercase strings rather than integer codes.
 */
package com.belvono.starcity.model.constant;

/**
 * @description 分享相关常量
 */
public interface ShareConstant {
    String SHARE_TYPE_CROP = "crop";
    String SHARE_TYPE_LINK = "link";
    String SHARE_TYPE_BOTH = "both";
}
