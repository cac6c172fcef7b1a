/*
 * Packages a deferred title change: the factory captures the toolbar activity and a title string,
 * and running it calls applyTitle with that string.
 */
package com.belvono.starcity.ui.base;

final class ChangeTitleTextRunnable implements Runnable {
  private final MyBaseToolbarActivity activity;
  private final String title;

  private ChangeTitleTextRunnable(MyBaseToolbarActivity activity, String title) {
    this.activity = activity;
    this.title = title;
  }

  public static Runnable of(MyBaseToolbarActivity activity, String title) {
    return new ChangeTitleTextRunnable(activity, title);
  }

  @Override
  public void run() {
    activity.applyTitle(title);
  }
}
