/*
 * Holds the views of one location picker row and fills them from a SearchAddressInfo. One of the
 * two setup methods runs at creation to fix the title's line limit and whether the description
 * shows. setAddressInfo then runs on each bind to set the texts and the select icon.
 */
package com.belvono.starcity.ui.common.location.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.SearchAddressInfo;

public class LocationViewHolder extends RecyclerView.ViewHolder {

    private TextView mAddressText;
    private TextView mAddressDescText;
    private ImageView mSelectView;

    /**
     * Looks up the title, description and select icon views by id in the row layout.
     */
    public LocationViewHolder(View itemView) {
        super(itemView);
        mAddressText = (TextView) itemView.findViewById(R.id.address);
        mSelectView = (ImageView) itemView.findViewById(R.id.select_state);
        mAddressDescText = (TextView) itemView.findViewById(R.id.address_desc);
    }

    public void setupAddressView() {
        mAddressText.setMaxLines(2);
        mAddressDescText.setVisibility(View.GONE);
    }

    public void setupAddressNearbyView() {
        mAddressText.setMaxLines(1);
        mAddressDescText.setVisibility(View.VISIBLE);
    }

    public void setAddressInfo(SearchAddressInfo addressInfo) {
        String title = addressInfo.getTitle();
        // An empty title or address name leaves that text view's current content as it is.
        if (!TextUtils.isEmpty(title)) {
            mAddressText.setText(title);
        }

        String addressDesc = addressInfo.getAddressName();
        if (!TextUtils.isEmpty(addressDesc)) {
            mAddressDescText.setText(addressDesc);
        }

        // The select icon shows only for an item whose choose flag is set, which LocationAdapter
        // moves on a tap.
        mSelectView.setVisibility(addressInfo.isChoose() ? View.VISIBLE : View.GONE);
    }
}
