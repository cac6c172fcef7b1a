/*
 * Shows Reply items as ReplyItemView rows and wires each row to dialogs. A tap opens an input
 * dialog for answering that reply, and its result goes to the callback given through
 * setReplyCallback. A long press opens a menu dialog for the same reply. removeReplyById deletes
 * matching replies from the base adapter's list and redraws every row.
 */
package com.belvono.starcity.ui.comment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Reply;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.comment.InputDiscussDialog;
import com.belvono.starcity.ui.common.comment.DiscussResultListener;
import com.belvono.starcity.ui.common.comment.ReplyItemView;
import com.belvono.starcity.ui.common.menu.MenuActionDialog;

import java.util.Iterator;

public class ReplyListAdapter extends BaseRecyclerAdapter<Reply, RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The click lambda reads this field when the tap happens, so a callback set after binding
     * still reaches later taps; it stays null until setReplyCallback is called.
     */
    private DiscussResultListener.ReplyResultListener mCallback;

    public ReplyListAdapter(Context context) {
        super();
        mContext = context;
    }

    public void setReplyCallback(DiscussResultListener.ReplyResultListener callback) {
        mCallback = callback;
    }

    /**
     * Removes every reply with a matching Id through the iterator; a null list is a no-op, and the
     * whole list is redrawn even when nothing matched.
     */
    public void removeReplyById(int replyId) {
        if (list != null) {
            Iterator<Reply> iterator = list.iterator();
            while (iterator.hasNext()) {
                Reply reply = iterator.next();
                if (reply.Id == replyId) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyItemView itemView = new ReplyItemView(mContext);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Reply reply = getItem(position);

        ReplyItemView itemView = (ReplyItemView) holder.itemView;
        itemView.bindReply(reply);
        // Listeners are set again on each bind, replacing those from the row's previous reply, so
        // a recycled view always acts on the reply it now shows.
        itemView.setOnClickListener(v -> {
            // Showing the dialog needs a FragmentActivity's support fragment manager; with any
            // other Context, or with a null reply, the tap does nothing.
            if (reply != null && mContext instanceof FragmentActivity) {
                final InputDiscussDialog inputDiscussDialog;
                inputDiscussDialog = InputDiscussDialog.newInstanceForReply(reply);
                inputDiscussDialog.setReplyResultListener(mCallback);
                inputDiscussDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "reply_reply");
            }
        });
        itemView.setOnLongClickListener(v -> {
            if (reply != null && mContext instanceof FragmentActivity) {
                MenuActionDialog.newReplyInstance(reply).show(((FragmentActivity) mContext).getSupportFragmentManager(), "reply_menu");
            }

            // Returning true consumes the long press even when no menu was shown, so Android does
            // not also fire the tap listener afterwards.
            return true;
        });
    }
}
