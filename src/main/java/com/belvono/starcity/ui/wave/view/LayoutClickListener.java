/*
 * Forwards each click on a View to LightWaveLayout.onCancelClicked, passing the clicked view, for
 * the layout captured at construction.
 */
package com.belvono.starcity.ui.wave.view;

import android.view.View;


final class LayoutClickListener implements View.OnClickListener {
  private final LightWaveLayout layout;

  private LayoutClickListener(LightWaveLayout layout) {
    this.layout = layout;
  }

  /**
   * The constructor is private, so callers obtain instances through this factory.
   */
  public static View.OnClickListener newInstance(LightWaveLayout layout) {
    return new LayoutClickListener(layout);
  }

  private static View.OnClickListener of(LightWaveLayout layout) {
    return new LayoutClickListener(layout);
  }

  @Override
  public void onClick(View view) {
    layout.onCancelClicked(view);
  }
}
