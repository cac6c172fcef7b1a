/*
 * Captures a MainActivity and a boolean at creation and, when run, passes that boolean to
 * updatePlanetButton. The value fixed when the task was scheduled is the one applied, and
 * instances come from create.
 */
package com.belvono.starcity.ui;

final class DelayedFlagRunnable implements Runnable {
  private final MainActivity activity;
  private final boolean flag;

  private DelayedFlagRunnable(MainActivity activity, boolean flag) {
    this.activity = activity;
    this.flag = flag;
  }

  public static Runnable create(MainActivity activity, boolean flag) {
    return new DelayedFlagRunnable(activity, flag);
  }

  private static Runnable newInstance(MainActivity activity, boolean flag) {
    return new DelayedFlagRunnable(activity, flag);
  }

  @Override
  public void run() {
    activity.updatePlanetButton(flag);
  }
}
