/*
 * Shows a list of Comment items, each in a CommentItemView, and lets callers drop comments by id
 * from the list held by BaseListAdapter.
 */
package com.belvono.starcity.ui.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.comment.CommentItemView;

import java.util.Iterator;

public class CommentAdapter extends BaseListAdapter<Comment, RecyclerView.ViewHolder> {

    private Context context;

    public CommentAdapter(Context context) {
        this.context = context;
    }

    public void removeComment(int commentId) {
        if (list == null) {
            return;
        }

        // Every entry with a matching Id is removed, not just the first, and the whole list is
        // redrawn even when nothing matched; a null list returns before any notify.
        Iterator<Comment> iterator = list.iterator();
        while(iterator.hasNext()) {
            if (iterator.next().Id == commentId) {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentItemView view = new CommentItemView(context);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Comment comment = getItem(position);
        CommentItemView view = (CommentItemView)holder.itemView;
        view.bind(comment, false);
    }
}
