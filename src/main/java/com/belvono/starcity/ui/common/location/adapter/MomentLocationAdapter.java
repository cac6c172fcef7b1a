/*
 * Lists MomentLocation entries with a single row type, each row inflated from the picker layout
 * and filled by MomentLocationViewHolder.
 */
package com.belvono.starcity.ui.common.location.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.location.holder.MomentLocationViewHolder;

public class MomentLocationAdapter extends BaseRecyclerAdapter<MomentLocation, MomentLocationViewHolder> {

    @Override
    public MomentLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view, whereas LocationAdapter passes the parent with attach
        // set to false.
        View view = View.inflate(parent.getContext(), R.layout.adapter_location_picker, null);
        return new MomentLocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MomentLocationViewHolder holder, int position) {
        // A row whose item getItem returns as null is left unbound.
        MomentLocation momentLocation = getItem(position);
        if (momentLocation != null) {
            holder.setAddressInfo(momentLocation);
        }
    }
}
