/*
 * Implemented by VoteView, which passes itself to the vote dialog as its listener.
 */
package com.belvono.starcity.ui.common.feed.vote;

import com.belvono.starcity.model.WaveVote;

/**
 * 用户voteview触摸事件后更新vote
 */
public interface WaveVoteListener {
  public void updateVote(WaveVote vote);
}
