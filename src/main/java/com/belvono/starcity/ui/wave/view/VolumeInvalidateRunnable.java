package com.belvono.starcity.ui.wave.view;

import java.lang.invoke.LambdaForm$Hidden;

final class VolumeInvalidateRunnable implements Runnable {
  private final VolumeView view;

  private VolumeInvalidateRunnable(VolumeView view) {
    this.view = view;
  }

  public static Runnable newInstance(VolumeView view) {
    return new VolumeInvalidateRunnable(view);
  }

  private static Runnable of(VolumeView view) {
    return new VolumeInvalidateRunnable(view);
  }

  @Override
  @LambdaForm$Hidden
  public void run() {
    view.invalidate();
  }
}
