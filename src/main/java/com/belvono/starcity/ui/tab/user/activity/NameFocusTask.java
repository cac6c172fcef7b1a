package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps focusNameField as a Runnable and keeps the activity reachable until the task has run.
 */
final class NameFocusTask implements Runnable {
  private final EditUserNameDescActivity activity;

  private NameFocusTask(EditUserNameDescActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditUserNameDescActivity activity) {
    return new NameFocusTask(activity);
  }

  @Override
  public void run() {
    activity.focusNameField();
  }
}
