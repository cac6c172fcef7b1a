/*
 * Lists planets in remind item views, giving each view its planet at bind time; every row uses the
 * same view type.
 */
package com.belvono.starcity.ui.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.Planet;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.live.view.LiveRemindItemView;

public class LiveRemindAdapter extends BaseListAdapter<Planet, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = new LiveRemindItemView(parent.getContext());

        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Planet planet = getItem(position);
        if (holder.itemView instanceof LiveRemindItemView) {
            ((LiveRemindItemView) holder.itemView).setPlanetDate(planet);
        }
    }
}
