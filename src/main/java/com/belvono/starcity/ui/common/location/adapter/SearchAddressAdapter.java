/*
 * List adapter for address results that tracks one chosen row. Unless it is built with
 * withoutHeader true, row 0 gets its own view type, whose holder starts collapsed, while every
 * other row starts expanded. selectItem moves the choose flag from the previously selected item to
 * the new one. resetData sets the selection back to index 0 for each new list.
 */
package com.belvono.starcity.ui.common.location.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.SearchAddressInfo;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.location.holder.AddressItemViewHolder;

import java.util.List;

public class SearchAddressAdapter extends BaseListAdapter<SearchAddressInfo, AddressItemViewHolder> {

  private boolean withoutHeader;
  private int selectedIndex = 0;

  public SearchAddressAdapter() {
  }

  public SearchAddressAdapter(boolean withoutHeader) {
    this.withoutHeader = withoutHeader;
  }

  @Override
  public AddressItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_location_picker, parent, false);
    AddressItemViewHolder addressItemViewHolder = new AddressItemViewHolder(view);
    // getViewType returns 5 only for the header row. The collapsed or expanded state is set once
    // here, at creation, so recycled holders keep the state of their type.
    if (viewType == 5) {
      addressItemViewHolder.showCollapsed();
    } else {
      addressItemViewHolder.showExpanded();
    }

    return addressItemViewHolder;
  }

  @Override
  public void onBindViewHolder(AddressItemViewHolder holder, int position) {
    SearchAddressInfo info = getItem(position);
    if (info != null) {
      holder.bind(info);
    }
  }

  @Override
  protected int getViewType(int position) {
    // With the no-argument constructor, withoutHeader is false, so position 0 is the header.
    if (!withoutHeader && position == 0) {
      return 5;
    }
    return 6;
  }

  @Override
  public void resetData(List<SearchAddressInfo> infoList) {
    // Only the index is reset; the choose flags inside the new items are left as they come.
    selectedIndex = 0;
    super.resetData(infoList);
  }

  public void selectItem(int position) {
    // Clears the old flag first. With index 2 selected, selectItem(4) unsets item 2 and sets item
    // 4. A position with no item keeps the old index, but that item's flag has already been
    // cleared.
    SearchAddressInfo oldSelected = getItem(selectedIndex);
    if (oldSelected != null) {
      oldSelected.setChoose(false);
    }

    SearchAddressInfo newSelected = getItem(position);
    if (newSelected != null) {
      newSelected.setChoose(true);
      selectedIndex = position;
    }

    // Redraws every row, since the two changed rows are not notified separately.
    notifyDataSetChanged();
  }
}
