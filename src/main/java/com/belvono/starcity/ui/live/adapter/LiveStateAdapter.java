/*
 * Lists planets as two kinds of row: a full item row for a planet with anchor or live info, and a
 * plain divider row for a planet with neither. getViewType picks the row kind from the planet
 * itself, and onCreateViewHolder builds the matching view. Only item rows receive the planet at
 * bind time.
 */
package com.belvono.starcity.ui.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvono.starcity.model.Planet;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.live.view.LiveStateDividerView;
import com.belvono.starcity.ui.live.view.LiveStateItemView;

public class LiveStateAdapter extends BaseListAdapter<Planet, RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout itemView;
        // 72 is the divider view type
        if (viewType == 72) {
            itemView = new LiveStateDividerView(parent.getContext());
        } else {
            itemView = new LiveStateItemView(parent.getContext());
        }

        // Both kinds of row span the full width and wrap their content height.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Planet planet = getItem(position);

        // Divider rows show nothing from the planet, so binding skips them.
        if (holder.itemView instanceof LiveStateItemView) {
            ((LiveStateItemView) holder.itemView).setPlanet(planet);
        }
    }

    @Override
    protected int getViewType(int position) {
        Planet planet = getItem(position);
        if (planet != null) {
            // 71: planet with anchor or live info, 72: divider
            if (planet.getAnchorInfo() != null || planet.getLive() != null) {
                return 71;
            } else {
                return 72;
            }
        }

        // A null planet falls back to the base adapter's type, and since that is not 72, it
        // creates an item row.
        return super.getViewType(position);
    }
}
