package com.belvono.starcity.model.constant;

/**
 * @description 运势相关常量
 */
public interface FortuneConstant {

    /**
     * 行星相位 hint 类型
     */
    int HINT_PHASE = 1;

    /**
     * 行星落座 hint 类型
     */
    int HINT_FALL_HOUSE = 2;

    /**
     * 行星逆行顺行 hint 类型
     */
    int HINT_REGRESSION = 3;

    /**
     * 行星入座 hint 类型
     */
    int HINT_EXALTINE = 4;

    /**
     * 行星入宫 hint 类型
     */
    int HINT_IN_HOUSE = 5;

    /**
     * 运势影响 类型 正面
     */
    int AFFECT_POSITIVE = 1;

    /**
     * 运势影响 类型 负面
     */
    int AFFECT_NEGATIVE = 2;

    /**
     * 运势影响 类型 正负相当
     */
    int AFFECT_WAVE = 3;
}
