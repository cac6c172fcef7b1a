/*
 * Forwards RecyclerView item taps to TopicListActivity.openTopic with the tapped view and adapter
 * position. It keeps the activity it was created for, so it stays tied to the item touch listener
 * that setupViews registers.
 */
package com.belvono.starcity.ui.topic;

import android.view.View;

import com.belvono.starcity.ui.view.RecyclerItemClickListener;

final class TopicListItemClickListener implements RecyclerItemClickListener.ItemClickListener {
    private final TopicListActivity activity;

    private TopicListItemClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    public static RecyclerItemClickListener.ItemClickListener create(TopicListActivity activity) {
        return new TopicListItemClickListener(activity);
    }

    private static RecyclerItemClickListener.ItemClickListener wrap(TopicListActivity activity) {
        return new TopicListItemClickListener(activity);
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.openTopic(view, position);
    }
}
