package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps reload as a Runnable. The activity stays referenced until the task runs.
 */
final class PersonalFeedReloadTask implements Runnable {
  private final PersonalFeedActivity activity;

  private PersonalFeedReloadTask(PersonalFeedActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(PersonalFeedActivity activity) {
    return new PersonalFeedReloadTask(activity);
  }

  @Override
  public void run() {
    activity.stopRefreshing();
  }
}
