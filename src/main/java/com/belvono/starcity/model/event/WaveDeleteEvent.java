/*
 * Carries the deleted wave's id; WaveStopEvent also builds one.
 */
package com.belvono.starcity.model.event;

public class WaveDeleteEvent {
    private int waveId;

    public WaveDeleteEvent(int id) {
        waveId = id;
    }

    public int getWaveId() {
        return waveId;
    }
}
