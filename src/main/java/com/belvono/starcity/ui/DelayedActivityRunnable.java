/*
 * Wraps a MainActivity so that a posted or delayed task can call its resetWaveState later; it
 * keeps a strong reference to the activity for as long as the runnable itself is kept.
 */
package com.belvono.starcity.ui;

final class DelayedActivityRunnable implements Runnable {
  private final MainActivity activity;

  private DelayedActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new DelayedActivityRunnable(activity);
  }

  private static Runnable newInstance(MainActivity activity) {
    return new DelayedActivityRunnable(activity);
  }

  @Override
  public void run() {
    activity.resetWaveState();
  }
}
