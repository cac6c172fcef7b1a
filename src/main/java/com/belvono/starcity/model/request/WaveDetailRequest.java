/*
 * Pages through one wave from a given offset with a fixed page size of 20, which has no setter.
 */
package com.belvono.starcity.model.request;

public class WaveDetailRequest {
    private int Limit = 20;
    private int Start;
    private int WaveId;

    public WaveDetailRequest(int start, int waveId) {
        this.Start = start;
        this.WaveId = waveId;
    }
}
