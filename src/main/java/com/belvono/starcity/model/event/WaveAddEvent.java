/*
 * Holds the added wave's reference as given, exposed only through getWave.
 */
package com.belvono.starcity.model.event;

import com.belvono.starcity.model.MomentWave;

public class WaveAddEvent {
    private MomentWave wave;

    public WaveAddEvent(MomentWave wave) {
        this.wave = wave;
    }

    public MomentWave getWave() {
        return wave;
    }
}
