/*
 * Wraps a TopicView as a RecyclerView row holder: newInstance builds and sizes the view, and
 * bindData hands each Entity to it.
 */
package com.belvono.starcity.ui.topic.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseRecyclerViewHolder;
import com.belvono.starcity.ui.common.feed.topic.TopicView;

public class TopicItemViewHolder extends BaseRecyclerViewHolder<Entity> {
    private TopicView topicView;

    private TopicItemViewHolder(View itemView) {
        super(itemView);

        // The cast relies on newInstance having passed a TopicView; the private constructor keeps
        // other callers from supplying anything else.
        this.topicView = (TopicView) itemView;
    }

    public static TopicItemViewHolder newInstance(Context context, ViewGroup parent) {
        TopicView topicView = new TopicView(context);
        topicView.refresh();
        // Full-width, content-height RecyclerView params let the row span the list and grow with
        // the bound entity.
        topicView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));

        return new TopicItemViewHolder(topicView);
    }

    @Override
    public void bindData(Entity entity) {
        topicView.bind(entity);
    }
}
