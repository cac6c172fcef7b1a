/*
 * Recycler view holder wrapping a full-width, wrap-height VoteView created in code. It forwards
 * each bound WaveVote to that view.
 */
package com.belvono.starcity.ui.tab.wave.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.model.WaveVote;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.common.feed.vote.VoteView;

public class WaveVoteHolder extends BaseViewHolder {

    @Override
    public void bindData(Object data) {
        // Data of any type other than WaveVote throws ClassCastException.
        bindVote((WaveVote) data);
    }

    public WaveVoteHolder(View itemView) {
        super(itemView);
    }

    public static WaveVoteHolder create(Context context) {
        VoteView voteView = new VoteView(context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        voteView.setLayoutParams(layoutParams);

        return new WaveVoteHolder(voteView);
    }

    public void bindVote(WaveVote vote) {
        ((VoteView) itemView).bindVote(vote);
    }

}
