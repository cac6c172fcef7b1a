/*
 * Lists chat messages of a live room, each in a message item view that also receives the room's
 * view contract as its listener. getAudienceId maps a row to the id of the user behind it,
 * whatever kind of message the row holds.
 */
package com.belvono.starcity.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.live.LiveMessage;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.live.contract.LiveRoomContract;
import com.belvono.starcity.ui.live.view.MessageItemView;

import im.actor.core.viewmodel.live.Audience;

public class LiveMessageAdapter extends BaseListAdapter<LiveMessage, RecyclerView.ViewHolder> {

    /**
     * Handed to each item at bind time. Rows bound before setListener keep the earlier value,
     * which is null by default, until they are bound again.
     */
    private LiveRoomContract.LiveRoomView listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        MessageItemView messageItemView = new MessageItemView(context);
        // Each message row spans the full width and its height wraps its content.
        messageItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new RecyclerView.ViewHolder(messageItemView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveMessage liveMessage = getItem(position);
        if (holder.itemView instanceof MessageItemView) {
            ((MessageItemView) holder.itemView).setMessage(listener, liveMessage);
        }
    }

    /**
     * Checks the message kinds in the order comment, system info, entrance, follower and takes the
     * audience of the first match; a follower message is itself the audience. Returns -1 when the
     * row has no message, no kind matches, or the matched audience is null.
     */
    public int getAudienceId(int position) {
        LiveMessage liveMessage = getItem(position);
        if (liveMessage != null) {
            Audience audience = null;
            if (liveMessage.isComment()) {
                audience = liveMessage.getComment().getAudience();
            } else if (liveMessage.isSystemInfo()) {
                audience = liveMessage.getSystemInfo().getAudience();
            } else if (liveMessage.isEntrance()) {
                audience = liveMessage.getEntrance().getAudience();
            } else if (liveMessage.isFollower()) {
                audience = liveMessage.getFollower();
            }

            if (audience != null) {
                return audience.getId();
            }
        }

        return -1;
    }

    public void setListener(LiveRoomContract.LiveRoomView listener) {
        this.listener = listener;
    }
}
