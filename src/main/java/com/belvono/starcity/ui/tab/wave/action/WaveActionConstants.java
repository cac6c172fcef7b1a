/*
 * Shared constants for wave actions: three action labels and two zero-based positions for choosing
 * between actions.
 */
package com.belvono.starcity.ui.tab.wave.action;

/**
 * Wave Action 常量
 */
public interface WaveActionConstants {

    String ACTION_LABEL_1 = "停止电波";

    String ACTION_LABEL_2 = "删除";

    String ACTION_LABEL_3 = "举报";


    int ACTION_FIRST_INDEX = 0;

    int ACTION_SECOND_INDEX = 1;

}
