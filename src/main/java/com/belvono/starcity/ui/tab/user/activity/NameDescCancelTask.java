package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps cancel as a Runnable and keeps the activity reachable until the task has run.
 */
final class NameDescCancelTask implements Runnable {
  private final EditUserNameDescActivity activity;

  private NameDescCancelTask(EditUserNameDescActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditUserNameDescActivity activity) {
    return new NameDescCancelTask(activity);
  }

  @Override
  public void run() {
    activity.focusNameField();
  }
}
