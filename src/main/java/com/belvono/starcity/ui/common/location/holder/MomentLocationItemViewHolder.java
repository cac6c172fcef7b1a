/*
 * Fills one row of the moment location list in one of three layouts chosen by the MomentLocation:
 * a single fixed label for a blank location, the city alone for a city-only entry, or the name
 * above the address otherwise.
 */
package com.belvono.starcity.ui.common.location.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.MomentLocation;

public class MomentLocationItemViewHolder extends RecyclerView.ViewHolder {

    private TextView addressView;
    private ImageView selectStateView;
    private TextView addressDescView;

    public MomentLocationItemViewHolder(View view) {
        super(view);
        addressView = (TextView) view.findViewById(R.id.address);
        selectStateView = (ImageView) view.findViewById(R.id.select_state);
        addressDescView = (TextView) view.findViewById(R.id.address_desc);
    }

    public void bind(MomentLocation location) {
        // Reset to 12sp on every bind because the blank case enlarges it to 14sp, and a reused row
        // would otherwise keep the larger size.
        addressDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // The blank case hides the title and reuses the description view for a fixed label.
        if (location.blankLocation()) {
            addressDescView.setText("不显示位置");
            addressView.setVisibility(View.GONE);
            addressDescView.setVisibility(View.VISIBLE);
            addressDescView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (location.onlyCity()) {
            addressView.setText(location.City);
            addressView.setVisibility(View.VISIBLE);
            addressDescView.setVisibility(View.GONE);
        } else {
            // An empty name or address keeps the text the view already held.
            String title = location.Name;
            if (!TextUtils.isEmpty(title))
                addressView.setText(title);

            String addressName = location.Address;
            if (!TextUtils.isEmpty(addressName))
                addressDescView.setText(addressName);

            addressView.setVisibility(View.VISIBLE);
            addressDescView.setVisibility(View.VISIBLE);
        }
    }
}
