/*
 * Connects a MatchingFragment to its inflated layout: the constructor looks up each required view
 * by id, stores it into the fragment's fields and wires four clickable views to the fragment's
 * single onClick handler, while unbind reverses all of it. The binding keeps the target and the
 * four clickable views so unbind can clear their listeners later. The constructor must run after
 * the layout exists, and unbind may run only once, because a second call throws.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.view.MoonLoadingView;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class MatchingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private MatchingFragment target;

  /**
   * The four view fields below are kept only so unbind can detach their click listeners.
   */
  private View constellationLayoutView;

  private View cityLayoutView;

  private View clearButton;

  private View confirmButton;

  @UiThread
  public MatchingFragment_ViewBinding(MatchingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field from the description string
    // when the id is missing or the view has the wrong type, so layout and fields must stay in
    // step.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mMatchingRecycler = Utils.findRequiredViewAsType(source, R.id.matching_recycler, "field 'mMatchingRecycler'", RecyclerView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'mFilterLayout'", ViewGroup.class);
    target.radioSexNull = Utils.findRequiredViewAsType(source, R.id.radio_sex_null, "field 'radioSexNull'", RadioButton.class);
    target.radioSexBoy = Utils.findRequiredViewAsType(source, R.id.radio_sex_boy, "field 'radioSexBoy'", RadioButton.class);
    target.radioSexGirl = Utils.findRequiredViewAsType(source, R.id.radio_sex_girl, "field 'radioSexGirl'", RadioButton.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
    target.seekBarDistance = Utils.findRequiredViewAsType(source, R.id.seek_bar_distance, "field 'seekBarDistance'", RangeSeekBar.class);
    target.textAge = Utils.findRequiredViewAsType(source, R.id.text_age, "field 'textAge'", TextView.class);
    target.seekBarAge = Utils.findRequiredViewAsType(source, R.id.seek_bar_age, "field 'seekBarAge'", RangeSeekBar.class);
    // The constellation layout is both stored as a field and made clickable, so one lookup serves
    // both, and the description names the field and the method.
    view = Utils.findRequiredView(source, R.id.select_constellation_layout, "field 'selectConstellationLayout' and method 'onClick'");
    target.selectConstellationLayout = Utils.castView(view, R.id.select_constellation_layout, "field 'selectConstellationLayout'", FrameLayout.class);
    constellationLayoutView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables, and all four
    // clickable views share target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.matchCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_match, "field 'matchCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.select_city_layout, "field 'selectCityLayout' and method 'onClick'");
    target.selectCityLayout = Utils.castView(view, R.id.select_city_layout, "field 'selectCityLayout'", FrameLayout.class);
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.horoscopeText = Utils.findRequiredViewAsType(source, R.id.horoscope_text, "field 'horoscopeText'", TextView.class);
    target.cityStarHint = Utils.findRequiredViewAsType(source, R.id.city_star_hint, "field 'cityStarHint'", TextView.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'cityText'", TextView.class);
    target.filterBackground = Utils.findRequiredView(source, R.id.filter_background, "field 'filterBackground'");
    target.mMatchLoading = Utils.findRequiredViewAsType(source, R.id.match_loading, "field 'mMatchLoading'", MoonLoadingView.class);
    // The clear and confirm buttons are not stored on the fragment; they are held here only for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClick'");
    clearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmButton = view;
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
    MatchingFragment target = this.target;
    // Guards against a second unbind, since the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old views be released while the fragment lives on.
    target.mSwipeRefresh = null;
    target.mMatchingRecycler = null;
    target.mFilterLayout = null;
    target.radioSexNull = null;
    target.radioSexBoy = null;
    target.radioSexGirl = null;
    target.textDistance = null;
    target.seekBarDistance = null;
    target.textAge = null;
    target.seekBarAge = null;
    target.selectConstellationLayout = null;
    target.matchCheckBox = null;
    target.selectCityLayout = null;
    target.horoscopeText = null;
    target.cityStarHint = null;
    target.cityText = null;
    target.filterBackground = null;
    target.mMatchLoading = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    constellationLayoutView.setOnClickListener(null);
    constellationLayoutView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
