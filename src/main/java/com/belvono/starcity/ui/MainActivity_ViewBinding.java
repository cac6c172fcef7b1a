/*
 * Binds MainActivity's view fields and click handlers in the constructor and clears them in
 * unbind, so the two must change together whenever a field or view id changes. Every lookup is a
 * required lookup, so a missing id or a view of the wrong type throws during construction. All
 * four clickable views route to the single target.onViewClicked, which tells them apart by the
 * view passed in. The four private View fields exist so that unbind can detach those listeners.
 */
package com.belvono.starcity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.planet.view.LiveStateLayout;
import com.belvono.starcity.ui.tab.wave.view.WaveStateLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View openPlanetTipView;

  private View openPlanetView;

  private View tabWaveView;

  private View tabMessageView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so every id must sit in the activity's content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mTabGroup'", RadioGroup.class);
    target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", FrameLayout.class);
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'mMessageCount'", TextView.class);
    target.mWaveStateLayout = Utils.findRequiredViewAsType(source, R.id.wave_state_layout, "field 'mWaveStateLayout'", WaveStateLayout.class);
    target.mLiveStateLayout = Utils.findRequiredViewAsType(source, R.id.live_state_layout, "field 'mLiveStateLayout'", LiveStateLayout.class);
    target.mTabWaveCount = Utils.findRequiredViewAsType(source, R.id.tab_wave_count, "field 'mTabWaveCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_planet, "field 'mBtnOpenPlanet' and method 'onViewClicked'");
    // The same View instance becomes the mBtnOpenPlanet field, hosts the listener and is kept as
    // openPlanetView.
    target.mBtnOpenPlanet = Utils.castView(view, R.id.open_planet, "field 'mBtnOpenPlanet'", FrameLayout.class);
    openPlanetView = view;
    // ButterKnife's debouncing listener collapses a burst of rapid taps before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPlanetText = Utils.findRequiredViewAsType(source, R.id.planet_text, "field 'mPlanetText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_planet_tip, "field 'mOpenPlanetTip' and method 'onViewClicked'");
    target.mOpenPlanetTip = view;
    openPlanetTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The wave and message tabs bind only a click method and no field, so the activity never holds
    // these views directly.
    view = Utils.findRequiredView(source, R.id.tab_wave, "method 'onViewClicked'");
    tabWaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_message, "method 'onViewClicked'");
    tabMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabGroup = null;
    target.mTabContent = null;
    target.mMessageCount = null;
    target.mWaveStateLayout = null;
    target.mLiveStateLayout = null;
    target.mTabWaveCount = null;
    target.mBtnOpenPlanet = null;
    target.mPlanetText = null;
    target.mOpenPlanetTip = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    openPlanetView.setOnClickListener(null);
    openPlanetView = null;
    openPlanetTipView.setOnClickListener(null);
    openPlanetTipView = null;
    tabWaveView.setOnClickListener(null);
    tabWaveView = null;
    tabMessageView.setOnClickListener(null);
    tabMessageView = null;
  }
}
