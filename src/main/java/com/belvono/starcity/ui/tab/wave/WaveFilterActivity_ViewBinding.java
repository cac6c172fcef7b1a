/*
 * Connects WaveFilterActivity to its layout: it finds the three gender radio buttons, the
 * horoscope and city texts, and the two selector layouts in the decor view or a given root, and
 * type-checks each one. It routes clicks on the horoscope selector, the city selector and the
 * clear button through debouncing listeners to the activity's single onClick, which switches on
 * the view id. unbind nulls every bound field, detaches all three click listeners and throws on a
 * second call.
 */
package com.belvono.starcity.ui.tab.wave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class WaveFilterActivity_ViewBinding implements Unbinder {
  private WaveFilterActivity target;

  /**
   * These three references exist only so unbind can remove the click listeners; the clear button
   * has no field in the activity.
   */
  private View viewSelectConstellation;
  private View viewSelectCity;
  private View viewClear;

  @UiThread
  public WaveFilterActivity_ViewBinding(WaveFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaveFilterActivity_ViewBinding(final WaveFilterActivity target, View source) {
    this.target = target;

    View view;
    target.radioSexNull = Utils.findRequiredViewAsType(source, R.id.radio_sex_null, "field 'radioSexNull'", RadioButton.class);
    target.radioSexBoy = Utils.findRequiredViewAsType(source, R.id.radio_sex_boy, "field 'radioSexBoy'", RadioButton.class);
    target.radioSexGirl = Utils.findRequiredViewAsType(source, R.id.radio_sex_girl, "field 'radioSexGirl'", RadioButton.class);
    target.horoscopeText = Utils.findRequiredViewAsType(source, R.id.horoscope_text, "field 'horoscopeText'", TextView.class);
    // The view is looked up once as a plain View to attach the click listener, then cast to
    // FrameLayout for the field, so a layout with another view type fails at bind time.
    view = Utils.findRequiredView(source, R.id.select_constellation_layout, "field 'selectConstellationLayout' and method 'onClick'");
    target.selectConstellationLayout = Utils.castView(view, R.id.select_constellation_layout, "field 'selectConstellationLayout'", FrameLayout.class);
    viewSelectConstellation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'cityText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_city_layout, "field 'selectCityLayout' and method 'onClick'");
    target.selectCityLayout = Utils.castView(view, R.id.select_city_layout, "field 'selectCityLayout'", FrameLayout.class);
    viewSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clear button is bound only for its click, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaveFilterActivity target = this.target;
    // Clearing target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioSexNull = null;
    target.radioSexBoy = null;
    target.radioSexGirl = null;
    target.horoscopeText = null;
    target.selectConstellationLayout = null;
    target.cityText = null;
    target.selectCityLayout = null;

    // Listeners are removed so the released views no longer call into the activity.
    viewSelectConstellation.setOnClickListener(null);
    viewSelectConstellation = null;
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
