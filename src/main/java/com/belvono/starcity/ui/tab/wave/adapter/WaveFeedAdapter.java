/*
 * RecyclerView adapter for the wave feed. getViewType sorts each Entity into an integer view-type
 * code, and onCreateViewHolder builds the matching holder for that code. Binding is chosen by
 * holder class, so only wave, vote and transit rows receive data; the empty placeholder view and
 * the no-new-wave holder are shown just as created.
 */
package com.belvono.starcity.ui.tab.wave.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.tab.home.holder.NotSupportModuleHolder;
import com.belvono.starcity.ui.tab.wave.holder.NoNewWaveHolder;
import com.belvono.starcity.ui.tab.wave.holder.WaveItemHolder;
import com.belvono.starcity.ui.tab.wave.holder.WaveTransitHolder;
import com.belvono.starcity.ui.tab.wave.holder.WaveVoteHolder;

public class WaveFeedAdapter extends BaseListAdapter<Entity, RecyclerView.ViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Each code here must match one returned by getViewType; any code not listed falls through
        // to NotSupportModuleHolder.
        if (viewType == 59) {
            return WaveItemHolder.create(context, parent);
        } else if (viewType == 60) {
            return WaveVoteHolder.create(context);
        } else if (viewType == 61) {
            return WaveTransitHolder.create(context, parent);
        } else if (viewType == 67) {
            return NoNewWaveHolder.create(context);
        } else if (viewType == 66) {
            // Code 66 gets an empty plain View that has no content and is never bound.
            return new RecyclerView.ViewHolder(new View(context)) {
            };
        } else {
            // not support
            return NotSupportModuleHolder.create(context, parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);

        // Holders for codes 66 and 67, and unsupported holders, match no branch and are left
        // unbound.
        if (holder instanceof WaveItemHolder) {
            ((WaveItemHolder) holder).bindWave(entity.Wave);
        } else if (holder instanceof WaveVoteHolder) {
            ((WaveVoteHolder) holder).bindVote(entity.VoteInWave);
        } else if (holder instanceof WaveTransitHolder) {
            ((WaveTransitHolder) holder).bindTransit(entity.transit);
        }
    }

    @Override
    protected int getViewType(int position) {
        Entity entity = getItem(position);
        if (entity != null) {
            // Checks run in this order, so an entity matching several predicates takes the first
            // code; for example, a moment wave that is also a transit yields 59.
            if (entity.isMomentWave()) {
                return 59;
            } else if (entity.isWaveVote()) {
                return 60;
            } else if (entity.isTransit()) {
                return 61;
            } else if (entity.isNotify0()) {
                return 66;
            } else if (entity.isHasNoFeed()) {
                return 67;
            }
        }
        // Null and unmatched entities get 11, which no branch of onCreateViewHolder handles, so
        // they become NotSupportModuleHolder rows.
        return 11;
    }
}
