/*
 * Wraps a single RequestWaveId fixed at construction, with no getters or setters.
 */
package com.belvono.starcity.model.request;

public class WaveReactiveRequest {

    private int RequestWaveId;


    public WaveReactiveRequest(int waveId) {
        RequestWaveId = waveId;
    }
}
