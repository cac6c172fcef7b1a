/*
 * Reply carrying the MomentWave data for a wave request through one getter.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.MomentWave;

public class EmitWaveResponse extends ServerResponse {

    private MomentWave RequestWaveData;

    public MomentWave getRequestWaveData() {
        return RequestWaveData;
    }

}
