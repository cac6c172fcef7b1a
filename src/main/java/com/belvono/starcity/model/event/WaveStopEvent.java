/*
 * Holds a wave id; getDeleteEvent builds a fresh WaveDeleteEvent with that id on each call.
 */
package com.belvono.starcity.model.event;

/**
 * @discription 停止动态
 */
public class WaveStopEvent {
    private int waveId;

    public WaveStopEvent(int id) {
        waveId = id;
    }

    public WaveDeleteEvent getDeleteEvent() {
        return new WaveDeleteEvent(waveId);
    }
}
