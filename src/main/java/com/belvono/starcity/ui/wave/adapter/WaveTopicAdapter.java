/*
 * Shows topics as WaveTopicView cells and lets the user select at most one, with a second tap on
 * it clearing the selection. On bind, each cell stores its adapter position as its tag and is
 * marked selected or not. The shared click handler reads that tag, updates selectedPosition,
 * refreshes the previously selected row and sets the tapped view's state directly. getSelectedItem
 * returns the chosen topic, or null when nothing is selected.
 */
package com.belvono.starcity.ui.wave.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.TopicInfo;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.wave.view.WaveTopicView;

public class WaveTopicAdapter extends BaseListAdapter<TopicInfo, RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * -1 means no topic is selected.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WaveTopicView topicView = new WaveTopicView(parent.getContext());
        // The adapter is the one listener for every cell; the position it acts on comes from the
        // tag set in onBindViewHolder.
        topicView.setOnClickListener(this);
        return new RecyclerView.ViewHolder(topicView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WaveTopicView topicView = (WaveTopicView) holder.itemView;
        TopicInfo topic = getItem(position);
        topicView.setTopicInfo(topic);
        topicView.setTag(position);
        topicView.setSelectedState(selectedPosition == position);
    }

    @Override
    public void onClick(View v) {
        int previousSelectedPosition = selectedPosition;
        int clickPosition = (int) v.getTag();

        // True when the tapped cell is already the selection, so this tap clears it. For example,
        // with 2 selected, tapping 2 gives -1 and tapping 5 gives 5.
        boolean toBeSelected = (selectedPosition == clickPosition);

        if (toBeSelected) {
            selectedPosition = -1;
        } else {
            selectedPosition = clickPosition;
        }

        // The old row is rebound so it draws unselected. If it is the tapped row, the direct call
        // below sets it unselected as well.
        if (previousSelectedPosition != -1) {
            notifyItemChanged(previousSelectedPosition);
        }
        ((WaveTopicView) v).setSelectedState(!toBeSelected);
    }

    public TopicInfo getSelectedItem() {
        if (selectedPosition != -1) {
            return getItem(selectedPosition);
        }
        return null;
    }
}
