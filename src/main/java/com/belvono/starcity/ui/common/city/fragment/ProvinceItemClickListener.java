/*
 * Routes taps on the province ListView to ProvinceFragment.onProvinceItemClick. It hands over the
 * same provinces list the adapter shows, so each position maps straight to one LocalProvince;
 * loadProvinces creates this listener.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
  private final ProvinceFragment fragment;
  private final List list;

  private ProvinceItemClickListener(ProvinceFragment fragment, List list) {
    this.fragment = fragment;
    this.list = list;
  }

  public static AdapterView.OnItemClickListener create(ProvinceFragment fragment, List list) {
    return new ProvinceItemClickListener(fragment, list);
  }

  @Override public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    fragment.onProvinceItemClick(list, adapterView, view, position, id);
  }
}
