package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps showNameKeyboard as a Runnable and keeps a strong reference to the activity until it runs.
 */
final class NameKeyboardTask implements Runnable {
  private final EditUserNameDescActivity activity;

  private NameKeyboardTask(EditUserNameDescActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditUserNameDescActivity activity) {
    return new NameKeyboardTask(activity);
  }

  @Override
  public void run() {
    activity.showNameKeyboard();
  }
}
