/*
 * Fills one moment location picker row in one of three forms, chosen from the MomentLocation. A
 * blank entry shows a fixed label in the description line, a city-only entry shows the city alone
 * in the title line, and any other entry shows its name over its address. Each branch sets both
 * lines' visibility, since a recycled row may have shown another form.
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

/**
 * 写动态 - 选择地点页面 Holder
 */
public class MomentLocationViewHolder extends RecyclerView.ViewHolder {

    private TextView mAddressText;
    private TextView mAddressDescText;
    private ImageView mSelectView;

    public MomentLocationViewHolder(View itemView) {
        super(itemView);
        mAddressText = (TextView) itemView.findViewById(R.id.address);
        mSelectView = (ImageView) itemView.findViewById(R.id.select_state);
        mAddressDescText = (TextView) itemView.findViewById(R.id.address_desc);
    }

    public void setAddressInfo(MomentLocation addressInfo) {
        // Reset to 12sp on each bind because the blank branch enlarges it to 14sp, and a reused
        // row would otherwise keep that size.
        mAddressDescText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Blank is checked before onlyCity, so an entry that passes both checks shows the label.
        if (addressInfo.blankLocation()) {
            mAddressDescText.setText("不显示位置");
            mAddressText.setVisibility(View.GONE);
            mAddressDescText.setVisibility(View.VISIBLE);
            mAddressDescText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else if (addressInfo.onlyCity()) {
            mAddressText.setText(addressInfo.City);
            mAddressText.setVisibility(View.VISIBLE);
            mAddressDescText.setVisibility(View.GONE);
        } else {

            // An empty name or address leaves that line's current text unchanged while the line
            // stays visible.
            if (!TextUtils.isEmpty(addressInfo.Name)) {
                mAddressText.setText(addressInfo.Name);
            }

            if (!TextUtils.isEmpty(addressInfo.Address)) {
                mAddressDescText.setText(addressInfo.Address);
            }

            mAddressText.setVisibility(View.VISIBLE);
            mAddressDescText.setVisibility(View.VISIBLE);
        }
    }
}
