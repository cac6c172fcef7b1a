/*
 * RecyclerView adapter for a wave's detail list. getViewType maps each Entity to an integer code
 * and onCreateViewHolder builds the holder for that code, so the two must stay in step. The
 * ownWave flag, fixed at construction, decides whether every moment wave uses the WaveDetailHolder
 * built with argument 1, or the first uses argument 0 and later ones use reply holders.
 * onBindViewHolder then picks the bind call by holder class, not by code.
 */
package com.belvono.starcity.ui.tab.wave.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.tab.home.holder.NotSupportModuleHolder;
import com.belvono.starcity.ui.tab.wave.holder.WaveDetailHolder;
import com.belvono.starcity.ui.tab.wave.holder.WaveReplyHolder;
import com.belvono.starcity.ui.tab.wave.holder.WaveVoteHolder;

import im.actor.sdk.util.Screen;

public class WaveDetailAdapter extends BaseListAdapter<Entity, RecyclerView.ViewHolder> {
    /**
     * When true, every moment-wave row gets code 63 whatever its position.
     */
    private boolean ownWave;

    public WaveDetailAdapter(boolean ownWave) {
        super();
        this.ownWave = ownWave;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        // Codes mirror getViewType: 63 and 62 both build WaveDetailHolder and differ only in the
        // int passed to create.
        if (viewType == 63) {
            holder = WaveDetailHolder.create(context, 1);
        } else if (viewType == 62) {
            holder = WaveDetailHolder.create(context, 0);
        } else if (viewType == 60) {
            holder = WaveVoteHolder.create(context);
        } else if (viewType == 64) {
            holder = WaveReplyHolder.create(context);
        } else if (viewType == 65) {
            // tip item
            TextView tvTip = new TextView(context);
            tvTip.setTextColor(0xFFFFFFFF);
            tvTip.setTextSize(16);
            tvTip.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            tvTip.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            int vPadding = Screen.dp(5);
            tvTip.setPadding(0, vPadding, 0, vPadding);
            // A bare anonymous ViewHolder is enough because the tip row is just this TextView,
            // whose text is set in onBindViewHolder.
            holder = new RecyclerView.ViewHolder(tvTip) {
            };
        } else {
            // not support
            holder = NotSupportModuleHolder.create(parent.getContext(), parent);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity item = getItem(position);

        // Dispatch is by holder class, so codes 62 and 63 share one bind path, and vote rows
        // receive only the entity's VoteInWave.
        if (holder instanceof WaveDetailHolder) {
            ((WaveDetailHolder) holder).bindEntity(item);
        } else if (holder instanceof WaveReplyHolder) {
            ((WaveReplyHolder) holder).bindEntity(item);
        } else if (holder instanceof WaveVoteHolder) {
            ((WaveVoteHolder) holder).bindVote(item.VoteInWave);
        } else {
            // Reached by the tip row and by any other holder; only an item view that is a TextView
            // receives the entity's titleText.
            if (holder.itemView instanceof TextView) {
                ((TextView) holder.itemView).setText(item.titleText);
            }
        }
    }

    @Override
    protected int getViewType(int position) {
        Entity entity = getItem(position);
        if (entity != null) {
            // Votes are tested first, so an entity that is both a vote and a moment wave renders
            // as a vote.
            if (entity.isWaveVote()) {
                return 60;
            } else if (entity.isMomentWave()) {
                if (ownWave) {
                    return 63;
                } else {
                    // With ownWave false, positions 0, 1 and 2 give 62, 64 and 64: only the top
                    // moment wave uses the detail holder, and later ones become replies.
                    return position == 0 ? 62 : 64;
                }
            } else if (entity.titleText != null) {
                return 65;
            }
        }

        // Null entities and those matching no case take the base adapter's type, which builds
        // NotSupportModuleHolder unless it equals one of the codes above.
        return super.getViewType(position);
    }
}
