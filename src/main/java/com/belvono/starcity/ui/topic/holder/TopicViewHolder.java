/*
 * Wraps a TopicView, created in code, as a RecyclerView row. Binding casts the item to Entity and
 * passes it to that view.
 */
package com.belvono.starcity.ui.topic.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.common.BaseViewHolder;
import com.belvono.starcity.ui.common.feed.topic.TopicView;

public class TopicViewHolder extends BaseViewHolder {
    private TopicView topicView;

    @Override
    public void bindData(Object dataObject) {
        bindEntity((Entity) dataObject);
    }

    /**
     * The row fills the parent's width and takes its height from its content. The params are
     * RecyclerView.LayoutParams because the row is placed in a RecyclerView.
     */
    public static TopicViewHolder create(Context context, ViewGroup parent) {
        TopicView topicView = new TopicView(context);
        topicView.refresh();
        topicView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TopicViewHolder(topicView);
    }

    /**
     * The constructor is private, so rows come only from create. That keeps itemView a TopicView,
     * so the cast below succeeds.
     */
    private TopicViewHolder(View itemView) {
        super(itemView);
        topicView = (TopicView) itemView;
    }

    public void bindEntity(Entity entity) {
        topicView.bind(entity);
    }
}
