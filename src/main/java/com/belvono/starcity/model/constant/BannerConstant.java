/*
 * Integer codes for four banner kinds, each value distinct.
 */
package com.belvono.starcity.model.constant;

public interface BannerConstant {
    int BANNER_NORMAL = 1;
    int BANNER_TINY = 3;
    int BANNER_VOTE_TOPIC = 2;
    int BANNER_PURE = 4;
}
