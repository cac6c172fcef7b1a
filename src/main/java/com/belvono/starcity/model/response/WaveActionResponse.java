/*
 * Extends ServerResponse with a single MomentWave read through getRequestWaveInfo; the class has
 * no code that assigns it.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.MomentWave;

public class WaveActionResponse extends ServerResponse {

    private MomentWave RequestWaveInfo;

    public MomentWave getRequestWaveInfo() {
        return RequestWaveInfo;
    }
}
