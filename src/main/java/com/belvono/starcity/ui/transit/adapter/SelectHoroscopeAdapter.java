/*
 * Supplies a fixed list of thirteen rows for choosing a horoscope. The first row means no
 * restriction, and the other twelve show a name and icon taken by index from the HoroscopeUtil
 * arrays. getItem turns each adapter position into that index, and onBindViewHolder picks the row
 * style from it.
 */
package com.belvono.starcity.ui.transit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.util.HoroscopeUtil;

public class SelectHoroscopeAdapter extends BaseRecyclerAdapter<Integer, SelectHoroscopeAdapter.SelectViewHolder>{

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContext;

    public SelectHoroscopeAdapter(Context context){
        mContext = context;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_horoscope_select, parent, false);
        return new SelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        Integer itemPosition = getItem(position);
        // Position 0 maps to -1, so the first row hides its icon and shows the fixed label.
        if (itemPosition == -1) {
            holder.horoscopeImage.setVisibility(View.GONE);
            holder.horoscopeText.setText("不限");
        } else if (itemPosition >= 0 || itemPosition < 13) {
            // Example: position 3 gives item 2, so both arrays are read at index 2 and the name
            // and icon stay paired.
            String horoscopeName = HoroscopeUtil.horoscopes[itemPosition];
            int horoscopeIcon = HoroscopeUtil.horoscopeIcons[itemPosition];
            holder.horoscopeImage.setVisibility(View.VISIBLE);
            holder.horoscopeText.setText(String.format("%s座", horoscopeName));
            holder.horoscopeImage.setImageResource(horoscopeIcon);
        }
    }

    @Override
    protected int getCount() {
        // One no-restriction row plus twelve horoscope rows, matching getItem's shift by one.
        return 13;
    }

    // The first item (-1) stands for "no limit"; the rest are horoscope indexes.
    @Override
    public Integer getItem(int position) {
        return position -1;
    }

    class SelectViewHolder extends RecyclerView.ViewHolder{

        TextView horoscopeText;
        ImageView horoscopeImage;

        SelectViewHolder(View itemView) {
            super(itemView);
            horoscopeText = (TextView) itemView.findViewById(R.id.horoscope_text);
            horoscopeImage = (ImageView) itemView.findViewById(R.id.horoscope_image);
        }
    }

}
