/*
 * Lists users as rank rows, each bound with its own row position so the view can show the rank
 * alongside the user.
 */
package com.belvono.starcity.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.User;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.live.view.LiveRankView;

public class LiveRankAdapter extends BaseListAdapter<User, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LiveRankView liveRankView = new LiveRankView(context);

        return new RecyclerView.ViewHolder(liveRankView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = getItem(position);
        if (holder.itemView instanceof LiveRankView) {
            ((LiveRankView) holder.itemView).bindRank(position, user);
        }
    }
}
