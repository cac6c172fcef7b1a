/*
 * Packages a deferred title change: the factory captures the toolbar activity and a title resource
 * id, and running it calls applyTitle with that id.
 */
package com.belvono.starcity.ui.base;

final class ChangeTitleRunnable implements Runnable {
  private final MyBaseToolbarActivity activity;
  private final int titleRes;

  private ChangeTitleRunnable(MyBaseToolbarActivity activity, int titleRes) {
    this.activity = activity;
    this.titleRes = titleRes;
  }

  public static Runnable of(MyBaseToolbarActivity activity, int titleRes) {
    return new ChangeTitleRunnable(activity, titleRes);
  }

  @Override
  public void run() {
    activity.applyTitle(titleRes);
  }
}
