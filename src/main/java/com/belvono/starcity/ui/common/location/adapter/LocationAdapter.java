/*
 * Shows address search results in a list and keeps one row marked as chosen. onCreateViewHolder
 * inflates the shared picker row and uses the view type from getViewType to set it up. It becomes
 * either a two-line address-only cell or a one-line cell with a description. onItemLocationClick
 * moves the choose flag from the remembered row to the tapped one and redraws the list, and
 * resetData returns that remembered position to 0.
 */
package com.belvono.starcity.ui.common.location.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.SearchAddressInfo;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.location.holder.LocationViewHolder;

import java.util.List;

public class LocationAdapter extends BaseRecyclerAdapter<SearchAddressInfo, LocationViewHolder> {

    /**
     * View type codes compared in onCreateViewHolder; any value other than ADDRESS_CELL gets the
     * nearby layout.
     */
    private static final int ADDRESS_CELL = 5;
    private static final int ADDRESS_NEARBY_CELL = 6;

    /**
     * When true, every row, the first included, uses the nearby layout.
     */
    private boolean mIsSearch;
    /**
     * Position of the item that last had its choose flag set; starts at the first row.
     */
    private int mPreSelectPosition = 0;

    public LocationAdapter() {

    }

    public LocationAdapter(boolean isSearchMode) {
        mIsSearch = isSearchMode;
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_location_picker, parent, false);
        LocationViewHolder holder = new LocationViewHolder(view);

        if (viewType == ADDRESS_CELL) {
            holder.setupAddressView();
        } else {
            holder.setupAddressNearbyView();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, int position) {
        SearchAddressInfo addressInfo = getItem(position);
        if (addressInfo != null) {
            holder.setAddressInfo(addressInfo);
        }
    }

    @Override
    protected int getViewType(int position) {
        // Outside search mode only position 0 gets ADDRESS_CELL, so positions 0, 1, 2 give 5, 6,
        // 6; in search mode all of them give 6.
        if (mIsSearch || position != 0) {
            return ADDRESS_NEARBY_CELL;
        }
        return ADDRESS_CELL;
    }

    @Override
    public void resetData(List<SearchAddressInfo> dataList) {
        // The old position points into the previous list, so it goes back to 0 before the new data
        // is set.
        mPreSelectPosition = 0;
        super.resetData(dataList);
    }

    public void onItemLocationClick(int position) {
        // Clearing the old flag first keeps a single row chosen; tapping the same row clears it
        // and then sets it again.
        SearchAddressInfo preSelectItem = getItem(mPreSelectPosition);
        if (preSelectItem != null) {
            preSelectItem.setChoose(false);
        }

        SearchAddressInfo selectItem = getItem(position);
        if (selectItem != null) {
            selectItem.setChoose(true);
            // The remembered position changes only when the tapped item exists.
            mPreSelectPosition = position;
        }
        // The whole list is redrawn so both the old and new rows refresh their select icon.
        notifyDataSetChanged();
    }
}
