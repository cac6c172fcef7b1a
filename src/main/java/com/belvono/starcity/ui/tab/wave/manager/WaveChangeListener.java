/*
 * Receives WaveManager's current-wave changes and its wave end-time notices.
 */
package com.belvono.starcity.ui.tab.wave.manager;

import com.belvono.starcity.model.MomentWave;

/**
 * 电波状态监听器
 */
public interface WaveChangeListener {

    void onChange(MomentWave waveResponse);

    void onWaveEnd(long endTimeMillis);

}
