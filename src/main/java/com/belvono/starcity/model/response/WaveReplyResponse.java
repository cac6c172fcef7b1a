/*
 * Extends ServerResponse with one MomentWave, read through getReplyWave and never assigned in this
 * class.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.MomentWave;

public class WaveReplyResponse extends ServerResponse {

    private MomentWave ReplyWave;

    public MomentWave getReplyWave() {
        return ReplyWave;
    }
}
