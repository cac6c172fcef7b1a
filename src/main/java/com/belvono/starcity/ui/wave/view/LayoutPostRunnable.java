/*
 * Runnable that calls startWaveAnimation on the captured LightWaveLayout, so the start can be
 * posted to a handler or view queue instead of run inline.
 */
package com.belvono.starcity.ui.wave.view;


final class LayoutPostRunnable implements Runnable {
  private final LightWaveLayout layout;

  private LayoutPostRunnable(LightWaveLayout layout) {
    this.layout = layout;
  }

  public static Runnable newInstance(LightWaveLayout layout) {
    return new LayoutPostRunnable(layout);
  }

  private static Runnable of(LightWaveLayout layout) {
    return new LayoutPostRunnable(layout);
  }

  @Override
  public void run() {
    layout.startWaveAnimation();
  }
}
