/*
 * Shows Comment items as CommentItemView rows of a single view type. Callers can also delete
 * comments by id from the list held by the base adapter.
 */
package com.belvono.starcity.ui.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvono.starcity.model.Comment;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.comment.CommentItemView;

import java.util.Iterator;

public class CommentListAdapter extends BaseRecyclerAdapter<Comment, RecyclerView.ViewHolder> {
    private Context mContext;

    public CommentListAdapter(Context context) {
        super();
        mContext = context;
    }

    /**
     * Removes every comment whose Id matches, not just the first, through the iterator so the list
     * is not changed under the loop. A null list makes this a no-op. When the list exists, all
     * rows are redrawn even if nothing matched.
     */
    public void removeCommentById(int commentId) {
        if (list != null) {
            Iterator<Comment> iterator = list.iterator();
            while (iterator.hasNext()) {
                Comment comment = iterator.next();
                if (comment.Id == commentId) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommentItemView itemView = new CommentItemView(mContext);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Comment comment = getItem(position);

        CommentItemView itemView = (CommentItemView) holder.itemView;
        itemView.bind(comment, false);
    }
}
