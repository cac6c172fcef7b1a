/*
 * RecyclerView adapter that shows topic entities as single-line, padded TextView chips and tracks
 * one highlighted position. setSelectedPosition stores the index and rebinds every row.
 * onBindViewHolder gives the default background to the selected row, or to all rows while nothing
 * is selected, and a darker one to the rest.
 */
package com.belvono.starcity.ui.tab.wave.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.TopicInfo;
import com.belvono.starcity.ui.common.BaseListAdapter;

import im.actor.sdk.util.Screen;

public class WaveTopicSelectAdapter extends BaseListAdapter<Entity, RecyclerView.ViewHolder> {
    /**
     * -1 means nothing is selected; any other value is compared directly with adapter positions
     * and is not range-checked.
     */
    private int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every row uses this same view whatever the viewType; its default background is set here
        // and set again during binding.
        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.shape_background_corners_yellow_5);
        int vPadding = Screen.dp(5);
        int hPadding = Screen.dp(8);
        textView.setMaxLines(1);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        textView.setTextColor(context.getResources().getColor(R.color.default_black));
        textView.setTextSize(16);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Entity entity = getItem(position);
        // Rows that are not topics, or topics without a name, return early and keep whatever text
        // and background the view already had.
        if (entity == null || !entity.isTopic()) {
            return;
        }

        TopicInfo topicInfo = entity.Topic.TopicInfo;
        if (topicInfo == null || TextUtils.isEmpty(topicInfo.Name)) {
            return;
        }

        if (!(holder.itemView instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) holder.itemView;
        textView.setText(topicInfo.Name);
        // With selection at 2, position 2 keeps the default yellow and positions 0 and 1 turn
        // dark; with -1, every row stays yellow.
        if (selectedPosition == -1 || position == selectedPosition) {
            textView.setBackgroundResource(R.drawable.shape_background_corners_yellow_5);
        } else {
            textView.setBackgroundResource(R.drawable.shape_background_corners_yellow_dark);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because changing the selection alters the background of every
        // other row, not only the selected one.
        notifyDataSetChanged();
    }
}
