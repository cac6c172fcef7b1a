/*
 * Finds the five child views of a RetrogradeShareView by id and casts them into its fields; no
 * click listeners are bound. unbind nulls those fields and may run only once.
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

public class RetrogradeShareView_ViewBinding implements Unbinder {
  private RetrogradeShareView target;

  @UiThread
  public RetrogradeShareView_ViewBinding(RetrogradeShareView target) {
    // The target is its own search root, so the ids must exist in its inflated layout.
    this(target, target);
  }

  @UiThread
  public RetrogradeShareView_ViewBinding(RetrogradeShareView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another type.
    target.retrogradeHoroscope = Utils.findRequiredViewAsType(source, R.id.retrograde_horoscope, "field 'retrogradeHoroscope'", ImageView.class);
    target.retrogradeHoroscopeText = Utils.findRequiredViewAsType(source, R.id.retrograde_horoscope_text, "field 'retrogradeHoroscopeText'", TextView.class);
    target.retrogradeTotalDay = Utils.findRequiredViewAsType(source, R.id.retrograde_total_day, "field 'retrogradeTotalDay'", TextView.class);
    target.retrogradeTime = Utils.findRequiredViewAsType(source, R.id.retrograde_time, "field 'retrogradeTime'", TextView.class);
    target.retrogradeTitle = Utils.findRequiredViewAsType(source, R.id.retrograde_title, "field 'retrogradeTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrogradeShareView target = this.target;
    // A second unbind finds null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retrogradeHoroscope = null;
    target.retrogradeHoroscopeText = null;
    target.retrogradeTotalDay = null;
    target.retrogradeTime = null;
    target.retrogradeTitle = null;
  }
}
