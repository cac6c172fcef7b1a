/*
 * Adapts CityFragment to AdapterView.OnItemClickListener. Every tap goes to onCityItemClick
 * together with the list given at creation, which the fragment indexes by position to find the
 * tapped item.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
  private final CityFragment fragment;
  private final List list;

  private CityItemClickListener(CityFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }

  public static AdapterView.OnItemClickListener create(CityFragment fragment, List list) {
    return new CityItemClickListener(fragment, list);
  }

  @Override public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    // The list passed on is the one captured by create, so it must be the list backing the adapter
    // for positions to line up.
    fragment.onCityItemClick(list, adapterView, view, position, id);
  }
}
