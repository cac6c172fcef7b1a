/*
 * Renders a comment's replies as ReplyItemView rows and turns taps into reply actions. A tap opens
 * the reply input dialog, wired to the listener given to setListener, and a long press opens the
 * reply menu. Both need the context to be a FragmentActivity so they can reach its fragment
 * manager. removeReply drops replies by id from the list held by BaseListAdapter.
 */
package com.belvono.starcity.ui.comment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Reply;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.comment.DiscussResultListener;
import com.belvono.starcity.ui.common.comment.InputDiscussDialog;
import com.belvono.starcity.ui.common.comment.ReplyItemView;
import com.belvono.starcity.ui.common.menu.MenuActionDialog;
import com.belvono.starcity.util.router.ActivityRouter;

import java.util.Iterator;

public class ReplyAdapter extends BaseListAdapter<Reply, RecyclerView.ViewHolder> {

    private Context context;
    private DiscussResultListener.ReplyResultListener listener;

    public ReplyAdapter(Context context) {
        this.context = context;
    }

    public void setListener(DiscussResultListener.ReplyResultListener listener) {
        this.listener = listener;
    }

    public void removeReply(int replyId) {
        if (list == null) {
            return;
        }
        // Every reply with that Id is removed, and the list is redrawn even if none matched; a
        // null list returns without notifying.
        Iterator<Reply> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().Id == replyId) {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReplyItemView view = new ReplyItemView(context);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Reply comment = getItem(position);
        ReplyItemView view = (ReplyItemView)holder.itemView;
        ReplyItemView replyItemView = view;
        replyItemView.bindReply(comment);
        // Listeners are reset on each bind and capture the reply at this position, so a recycled
        // row acts on the item it now shows.
        replyItemView.setOnClickListener(replyView -> onReplyClick(comment, replyView));
        replyItemView.setOnLongClickListener(replyView -> onReplyLongClick(comment, replyView));
    }

    /**
     * 回复被点击
     *
     * @param item
     * @param view
     */
    private void onReplyClick(Reply item, View view) {
        if (item == null) {
            return;
        }
        // Muted users get a tip and no dialog; a context that is not a FragmentActivity gets
        // nothing.
        if (ActivityRouter.showMutedTipsIfMuted(context)) {
            return;
        }
        // 回复这条评论
        if (context instanceof FragmentActivity) {
            InputDiscussDialog inputDialog = InputDiscussDialog.newInstanceForReply(item);
            // Whatever setListener stored, possibly null, is handed to the dialog.
            inputDialog.setReplyResultListener(listener);
            inputDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "reply_reply");
        }
    }

    /**
     * 回复被长按
     *
     * @param reply
     * @param view
     * @return
     */
    private boolean onReplyLongClick(Reply reply, View view) {
        if (reply == null) {
            return true;
        }
        if (context instanceof FragmentActivity) {
            MenuActionDialog menuDialog = MenuActionDialog.newReplyInstance(reply);
            menuDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "reply_menu");
        }
        // Returning true on every path, including a null reply, consumes the long press so no
        // click follows it.
        return true;
    }
}
