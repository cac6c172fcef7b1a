/*
 * Pairs one MomentWave with two reply counts on top of a ServerResponse, all read through getters.
 * The counts are plain ints that default to 0, and nothing here ties UnreadReplyNum to ReplyNum or
 * checks that one is at most the other.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.MomentWave;

public class WaveActiveResponse extends ServerResponse {

    private MomentWave RequestWaveInfo;
    private int ReplyNum;
    private int UnreadReplyNum;

    public int getReplyNum() {
        return ReplyNum;
    }

    public int getUnreadReplyNum() {
        return UnreadReplyNum;
    }

    public MomentWave getRequestWaveInfo() {
        return RequestWaveInfo;
    }
}
