/*
 * Binds the location-picking activity's views from its window decor view. The done button, map,
 * marker image, location list and progress layout are stored into the activity's fields. The done,
 * back, location and search buttons all send clicks to the activity's single onClick with the
 * clicked view, so onClick has to tell them apart by that view. unbind clears the five fields and
 * the four listeners, and it throws if the bindings were already cleared.
 */
package com.belvono.starcity.ui.common.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.belvono.starcity.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  private View doneButton;

  private View backButton;

  private View locationButton;

  private View searchButton;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set
    // when this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View source) {
    this.target = target;

    View view;
    // The done button is looked up once, then stored as btnDone and also kept in doneButton so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = Utils.castView(view, R.id.btn_done, "field 'btnDone'", TextView.class);
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each required lookup throws if the id is absent or the view has another type, so the layout
    // must contain all of these views.
    target.locationMap = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'locationMap'", MapView.class);
    target.locationMarker = Utils.findRequiredViewAsType(source, R.id.location_marker, "field 'locationMarker'", ImageView.class);
    target.locationRecyclerView = Utils.findRequiredViewAsType(source, R.id.location_recycler_view, "field 'locationRecyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location, "method 'onClick'");
    locationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // The check runs before anything is cleared, so a second call fails without touching the
    // activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.locationMap = null;
    target.locationMarker = null;
    target.locationRecyclerView = null;
    target.progressLayout = null;

    // The back, location and search buttons are reachable only through these kept references, so
    // without them their listeners could not be removed.
    doneButton.setOnClickListener(null);
    doneButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    locationButton.setOnClickListener(null);
    locationButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
