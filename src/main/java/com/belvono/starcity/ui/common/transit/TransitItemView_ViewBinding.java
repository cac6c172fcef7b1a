/*
 * Holds the view lookups behind ButterKnife.bind for TransitItemView. The constructor finds each
 * child by id in the source view and assigns it to the matching @BindView field, and unbind sets
 * those fields back to null.
 */
package com.belvono.starcity.ui.common.transit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class TransitItemView_ViewBinding implements Unbinder {
  private TransitItemView target;

  @UiThread
  public TransitItemView_ViewBinding(TransitItemView target) {
    // With a single argument, the target view is also the view that is searched for children.
    this(target, target);
  }

  @UiThread
  public TransitItemView_ViewBinding(TransitItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view found has
    // another type.
    target.itemPlanetView = Utils.findRequiredViewAsType(source, R.id.item_planet_view, "field 'itemPlanetView'", PlanetView.class);
    target.planetProgress = Utils.findRequiredViewAsType(source, R.id.planet_progress, "field 'planetProgress'", ProgressBar.class);
    target.planetDate = Utils.findRequiredViewAsType(source, R.id.planet_date, "field 'planetDate'", TextView.class);
    target.itemPlanetText = Utils.findRequiredViewAsType(source, R.id.item_planet_text, "field 'itemPlanetText'", TextView.class);
    target.itemPlanetState = Utils.findRequiredViewAsType(source, R.id.item_planet_state, "field 'itemPlanetState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitItemView target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPlanetView = null;
    target.planetProgress = null;
    target.planetDate = null;
    target.itemPlanetText = null;
    target.itemPlanetState = null;
  }
}
