package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps stopRefreshing as a Runnable. The activity stays referenced until the task runs.
 */
final class PersonalFeedStopRefreshTask implements Runnable {
  private final PersonalFeedActivity activity;

  private PersonalFeedStopRefreshTask(PersonalFeedActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(PersonalFeedActivity activity) {
    return new PersonalFeedStopRefreshTask(activity);
  }

  @Override
  public void run() {
    activity.stopRefreshing();
  }
}
