/*
 * Offers a choice of sign in a RecyclerView: one leading "any" row followed by the sign rows.
 * Positions are shifted by one through toSignIndex, which getItem and bindHolder both use, so the
 * item at a position is a sign index rather than a stored object. createHolder inflates one row
 * layout, and HoroscopeHolder caches its text and image views for binding.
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
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.util.HoroscopeUtils;

public class HoroscopeSelectAdapter extends BaseListAdapter {
    private Context context;

    @Override
    public Object getItem(int position) {
        // Returns the sign index, not a data object: position 0 gives -1 and position 5 gives 4.
        return toSignIndex(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HoroscopeSelectAdapter.HoroscopeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HoroscopeSelectAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getCount() {
        // Fixed size: positions 1 to 12 map to indexes 0 to 11, which must stay within SIGN_NAMES
        // and SIGN_ICONS, plus position 0 for the "any" row.
        return 13;
    }

    public HoroscopeSelectAdapter.HoroscopeHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the layout params of the row's root take effect.
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_horoscope_select, parent, false);
        return new HoroscopeSelectAdapter.HoroscopeHolder(view);
    }

    public void bindHolder(HoroscopeSelectAdapter.HoroscopeHolder holder, int position) {
        Integer sign = toSignIndex(position);
        if(sign == -1) {
            // Holders are recycled, so hiding the icon here means the sign branch below must make
            // it visible again.
            holder.icon.setVisibility(View.GONE);
            holder.title.setText("不限");
        } else if(sign >= 0 || sign < 13) {
            String signName = HoroscopeUtils.SIGN_NAMES[sign];
            int signIcon = HoroscopeUtils.SIGN_ICONS[sign];
            // Restores an icon that a recycled holder may have hidden while it showed the "any"
            // row.
            holder.icon.setVisibility(View.VISIBLE);
            // Puts a fixed suffix after the sign name, so index 0 shows SIGN_NAMES[0] followed by
            // that suffix.
            holder.title.setText(String.format("%s座", new Object[]{signName}));
            holder.icon.setImageResource(signIcon);
        }

    }

    // The first row (-1) means "any sign"; the rest map to sign indexes 0..11.
    public Integer toSignIndex(int position) {
        return Integer.valueOf(position - 1);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class HoroscopeHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        HoroscopeHolder(View view) {
            super(view);
            this.title = (TextView)view.findViewById(R.id.horoscope_text);
            this.icon = (ImageView)view.findViewById(R.id.horoscope_image);
        }
    }
}
