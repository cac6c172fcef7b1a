/*
 * Binds ProvinceFragment's provinceList field to the ListView with id area_list when constructed,
 * and clears that field again in unbind.
 */
package com.belvono.starcity.ui.common.city.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * ButterKnife's binding for ProvinceFragment (the annotation processor's output, which the tree
 * lacked): looks up the province list.
 */
public class ProvinceFragment_ViewBinding implements Unbinder {
  private ProvinceFragment target;

  @UiThread
  public ProvinceFragment_ViewBinding(ProvinceFragment target, View source) {
    this.target = target;
    // Throws if the view is missing or is not a ListView; the string names the field in that error
    // message.
    target.provinceList = Utils.findRequiredViewAsType(source, R.id.area_list, "field 'provinceList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceFragment target = this.target;
    // A second unbind call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceList = null;
  }
}
