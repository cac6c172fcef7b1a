package com.belvono.starcity.ui.wave.view;

import java.lang.invoke.LambdaForm$Hidden;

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
  @LambdaForm$Hidden
  public void run() {
    layout.startWaveAnimation();
  }
}
