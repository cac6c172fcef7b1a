/*
 * Forwards each list tap to CountryFragment.onCountryItemClick along with the list captured by
 * create, so the fragment can look up the tapped entry by position. The private constructor leaves
 * the static factory as the only way to build one.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {
  private final CountryFragment fragment;
  private final List list;

  private CountryItemClickListener(CountryFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }

  public static AdapterView.OnItemClickListener create(CountryFragment fragment, List list) {
    return new CountryItemClickListener(fragment, list);
  }

  @Override public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    fragment.onCountryItemClick(list, adapterView, view, position, id);
  }
}
