/*
 * List adapter for moment locations: each row inflates the shared location-picker layout and binds
 * one MomentLocation through MomentLocationItemViewHolder.
 */
package com.belvono.starcity.ui.common.location.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.location.holder.MomentLocationItemViewHolder;

public class MomentAdapter extends BaseListAdapter<MomentLocation, MomentLocationItemViewHolder> {

  @Override
  public MomentLocationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // With attachToRoot false, the parent still supplies layout params but the list attaches the
    // row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_location_picker, parent, false);
    return new MomentLocationItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(MomentLocationItemViewHolder holder, int position) {
    // A null item skips binding, so a recycled holder keeps whatever it showed before.
    MomentLocation location = getItem(position);
    if (location != null) {
      holder.bind(location);
    }
  }
}
