package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps refresh as a Runnable and keeps a strong reference to the activity until it runs.
 */
final class NameDescRefreshTask implements Runnable {
  private final EditUserNameDescActivity activity;

  private NameDescRefreshTask(EditUserNameDescActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditUserNameDescActivity activity) {
    return new NameDescRefreshTask(activity);
  }

  @Override
  public void run() {
    activity.showNameKeyboard();
  }
}
