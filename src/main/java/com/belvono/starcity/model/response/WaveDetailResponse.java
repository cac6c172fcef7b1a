/*
 * Holds one MomentWave in Apply, a list of reply waves, and the paging pair NextStart and
 * IsLastPage. The paging values are only stored and returned; no code here computes them or checks
 * them against the size of Replies.
 */
package com.belvono.starcity.model.response;

import com.belvono.starcity.model.MomentWave;

import java.util.List;

public class WaveDetailResponse extends ServerResponse{

    private MomentWave Apply;
    private int NextStart;
    private boolean IsLastPage;
    private List<MomentWave> Replies;

    public MomentWave getApply() {
        return Apply;
    }

    public boolean isLastPage() {
        return IsLastPage;
    }

    public int getNextStart() {
        return NextStart;
    }

    public List<MomentWave> getReplies() {
        return Replies;
    }
}
