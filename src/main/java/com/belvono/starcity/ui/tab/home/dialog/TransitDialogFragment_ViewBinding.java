/*
 * Connects TransitDialogFragment's @BindView fields and its close handler to the views of an
 * inflated layout. The constructor looks up each required view in source and stores it on the
 * fragment. It also attaches a debouncing listener to the close button that calls the fragment's
 * onClick. unbind reverses all of this and may run only once per binding.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.transit.PlanetView;

public class TransitDialogFragment_ViewBinding implements Unbinder {
  private TransitDialogFragment target;

  private View closeButton;

  @UiThread
  public TransitDialogFragment_ViewBinding(final TransitDialogFragment target, View source) {
    this.target = target;

    View view;
    // These lookups are required, so a layout missing any of the ids fails here instead of leaving
    // a null field for populateHint to hit.
    target.bgTransitTop = Utils.findRequiredViewAsType(source, R.id.bg_transit_top, "field 'bgTransitTop'", SimpleDraweeView.class);
    target.planetView = Utils.findRequiredViewAsType(source, R.id.planet_view, "field 'planetView'", PlanetView.class);
    target.planetViewSingle = Utils.findRequiredViewAsType(source, R.id.planet_view_single, "field 'planetViewSingle'", ImageView.class);
    target.planetDesc = Utils.findRequiredViewAsType(source, R.id.planet_desc, "field 'planetDesc'", TextView.class);
    target.planetProgressText = Utils.findRequiredViewAsType(source, R.id.planet_progress_text, "field 'planetProgressText'", TextView.class);
    target.transitDesc = Utils.findRequiredViewAsType(source, R.id.transit_desc, "field 'transitDesc'", TextView.class);
    // The close button is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    closeButton = view;
    // The anonymous listener captures target, so it holds on to the fragment until unbind removes
    // it.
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
    TransitDialogFragment target = this.target;
    // target doubles as the bound flag: it is cleared on the first call, so any second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgTransitTop = null;
    target.planetView = null;
    target.planetViewSingle = null;
    target.planetDesc = null;
    target.planetProgressText = null;
    target.transitDesc = null;

    // Detaching the listener drops the button's reference to the fragment through the anonymous
    // listener.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
