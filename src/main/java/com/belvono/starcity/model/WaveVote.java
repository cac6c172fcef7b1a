/*
 * Vote with results added: whether it was voted, the selected option id, the overall A and B
 * percentages, per-horoscope percentages and the option list.
 */
package com.belvono.starcity.model;

import java.util.List;

public class WaveVote extends Vote {

    private boolean IsVoted;
    private int SelectedId;
    private float OptionAPercent;
    private float OptionBPercent;
    /**
     * Per-horoscope rows, where each row names its own option letter and percent.
     */
    private List<VoteHoroOption> HoroOfOptionPercent;
    private List<VoteOption> VoteOptions;

    public List<VoteHoroOption> getHoroOfOptionPercent() {
        return HoroOfOptionPercent;
    }

    public int getSelectedId() {
        return SelectedId;
    }

    public boolean isVoted() {
        return IsVoted;
    }

    public float getOptionAPercent() {
        return OptionAPercent;
    }

    public float getOptionBPercent() {
        return OptionBPercent;
    }

    public List<VoteOption> getVoteOptions() {
        return VoteOptions;
    }
}
