/*
 * Runnable that invokes LightWaveLayout.triggerClick with the View and layout captured at
 * creation, so a click can be replayed from a posted task at a later time.
 */
package com.belvono.starcity.ui.wave.view;

import android.view.View;


final class LayoutViewRunnable implements Runnable {
  private final LightWaveLayout layout;

  private final View view;

  private LayoutViewRunnable(LightWaveLayout layout, View view) {
    this.layout = layout;
    this.view = view;
  }

  public static Runnable newInstance(LightWaveLayout layout, View view) {
    return new LayoutViewRunnable(layout, view);
  }

  private static Runnable of(LightWaveLayout layout, View view) {
    return new LayoutViewRunnable(layout, view);
  }

  @Override
  public void run() {
    layout.triggerClick(view);
  }
}
