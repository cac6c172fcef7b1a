/*
 * Runnable that calls clearWaveAnimation on the LightWaveLayout captured at construction, so the
 * call can be posted or scheduled to run later.
 */
package com.belvono.starcity.ui.wave.view;


final class LayoutOffsetRunnable implements Runnable {
  private final LightWaveLayout layout;

  private LayoutOffsetRunnable(LightWaveLayout layout) {
    this.layout = layout;
  }

  public static Runnable newInstance(LightWaveLayout layout) {
    return new LayoutOffsetRunnable(layout);
  }

  private static Runnable of(LightWaveLayout layout) {
    return new LayoutOffsetRunnable(layout);
  }

  @Override
  public void run() {
    layout.clearWaveAnimation();
  }
}
