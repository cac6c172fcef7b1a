/*
 * Forwards each list tap to CountyFragment.onCountyItemClick with the list held since create. That
 * list must be the one backing the ListView's adapter, or the position passed along will point at
 * the wrong entry.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class CountyItemClickListener implements AdapterView.OnItemClickListener {
  private final CountyFragment fragment;
  private final List list;

  private CountyItemClickListener(CountyFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }

  public static AdapterView.OnItemClickListener create(CountyFragment fragment, List list) {
    return new CountyItemClickListener(fragment, list);
  }

  @Override public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    fragment.onCountyItemClick(list, adapterView, view, position, id);
  }
}
