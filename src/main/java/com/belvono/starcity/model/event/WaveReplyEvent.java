/*
 * Holds the replied-to wave's reference as given, exposed only through getWave.
 */
package com.belvono.starcity.model.event;

import com.belvono.starcity.model.MomentWave;

public class WaveReplyEvent {
    private MomentWave wave;

    public WaveReplyEvent(MomentWave wave) {
        this.wave = wave;
    }

    public MomentWave getWave() {
        return wave;
    }
}
