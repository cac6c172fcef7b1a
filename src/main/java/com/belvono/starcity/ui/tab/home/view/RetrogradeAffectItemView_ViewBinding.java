/*
 * Assigns the planet and sign images and the three text views of a RetrogradeAffectItemView from
 * views found by id, and nulls them on unbind. The stored target is cleared on unbind, so a second
 * call throws.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class RetrogradeAffectItemView_ViewBinding implements Unbinder {
  private RetrogradeAffectItemView target;

  @UiThread
  public RetrogradeAffectItemView_ViewBinding(RetrogradeAffectItemView target) {
    // The item view is its own source, so the lookups search the layout it inflated.
    this(target, target);
  }

  @UiThread
  public RetrogradeAffectItemView_ViewBinding(RetrogradeAffectItemView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class, naming the
    // quoted field.
    target.imagePlanet = Utils.findRequiredViewAsType(source, R.id.image_planet, "field 'imagePlanet'", ImageView.class);
    target.imageHoroscope = Utils.findRequiredViewAsType(source, R.id.image_horoscope, "field 'imageHoroscope'", ImageView.class);
    target.textBrief = Utils.findRequiredViewAsType(source, R.id.text_brief, "field 'textBrief'", TextView.class);
    target.textAffectTitle = Utils.findRequiredViewAsType(source, R.id.text_affect_title, "field 'textAffectTitle'", TextView.class);
    target.textAffect = Utils.findRequiredViewAsType(source, R.id.text_affect, "field 'textAffect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrogradeAffectItemView target = this.target;
    // The target is set to null just below, which makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePlanet = null;
    target.imageHoroscope = null;
    target.textBrief = null;
    target.textAffectTitle = null;
    target.textAffect = null;
  }
}
