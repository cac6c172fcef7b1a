/*
 * Runnable that calls invalidate on a VolumeView, so a redraw can be requested by posting this
 * task instead of calling invalidate directly.
 */
package com.belvono.starcity.ui.wave.view;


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
  public void run() {
    view.invalidate();
  }
}
