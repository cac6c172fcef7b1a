package com.belvono.starcity.model.constant;

/**
 * Planet Live State
 */
public interface PlanetLiveConstant {
    /**
     * 行星当前直播状态 开启
     */
    int LIVE_OPEN = 1;

    /**
     * 行星当前直播状态 关闭
     */
    int LIVE_CLOSE = 2;

    /**
     * 行星当前直播状态 删除
     */
    int LIVE_DELETE = 3;

    /**
     * 正常行星
     */
    int PLANET_NORMAL = 1;

    /**
     * 黑洞行星
     */
    int PLANET_BLACKHOLE = 2;

    /**
     * 不可用的行星
     */
    int PLANET_DISABLE = 3;
}
