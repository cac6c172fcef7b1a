/*
 * Exposes one WaveVote through a getter on top of a ServerResponse; nothing here sets it, so it
 * reads null until something fills it.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.WaveVote;

public class VoteInWaveResponse extends ServerResponse {

    private WaveVote VoteInWave;

    public WaveVote getVoteInWave() {
        return VoteInWave;
    }
}
