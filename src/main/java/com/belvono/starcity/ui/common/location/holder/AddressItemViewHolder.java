/*
 * Holds and fills the views of one search-result row for a SearchAddressInfo. bind sets the title,
 * the address text and the selection mark, while showCollapsed and showExpanded switch between a
 * two-line title alone and a one-line title with the address line beneath.
 */
package com.belvono.starcity.ui.common.location.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.SearchAddressInfo;

public class AddressItemViewHolder extends RecyclerView.ViewHolder {

    private TextView addressView;
    private ImageView selectStateView;
    private TextView addressDescView;

    public AddressItemViewHolder(View view) {
        super(view);
        addressView = (TextView) view.findViewById(R.id.address);
        selectStateView = (ImageView) view.findViewById(R.id.select_state);
        addressDescView = (TextView) view.findViewById(R.id.address_desc);
    }

    public void showCollapsed() {
        addressView.setMaxLines(2);
        addressDescView.setVisibility(View.GONE);
    }

    public void showExpanded() {
        addressView.setMaxLines(1);
        addressDescView.setVisibility(View.VISIBLE);
    }

    /**
     * An empty title or address leaves whatever text the view already held; the selection mark is
     * shown only for the chosen item.
     */
    public void bind(SearchAddressInfo info) {
        String title = info.getTitle();
        if (!TextUtils.isEmpty(title))
            addressView.setText(title);

        String addressName = info.getAddressName();
        if (!TextUtils.isEmpty(addressName))
            addressDescView.setText(addressName);

        selectStateView.setVisibility(info.isChoose() ? View.VISIBLE : View.GONE);
    }
}
