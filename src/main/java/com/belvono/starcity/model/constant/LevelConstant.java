package com.belvono.starcity.model.constant;

/**
 * 用户等级 相关常量
 */
public interface LevelConstant {

    /**
     * 凌日更新 key
     */
    int UPDATE_KEY_TRANSIT = 4;
    /**
     * 组合更新 key
     */
    int UPDATE_KEY_COMPOSITE = 5;
}
