/*
 * Packages a deferred title color change: the factory captures the toolbar activity and a color
 * resource id, and running it calls applyTitleColor with that id.
 */
package com.belvono.starcity.ui.base;

final class ChangeTitleColorRunnable implements Runnable {
  private final MyBaseToolbarActivity activity;
  private final int colorRes;

  private ChangeTitleColorRunnable(MyBaseToolbarActivity activity, int colorRes) {
    this.activity = activity;
    this.colorRes = colorRes;
  }

  public static Runnable of(MyBaseToolbarActivity activity, int colorRes) {
    return new ChangeTitleColorRunnable(activity, colorRes);
  }

  @Override
  public void run() {
    activity.applyTitleColor(colorRes);
  }
}
