package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps stopRefresh as a Runnable and holds a strong reference to the activity.
 */
final class PersonalStopRefreshTask implements Runnable {
  private final PersonalActivity activity;

  private PersonalStopRefreshTask(PersonalActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(PersonalActivity activity) {
    return new PersonalStopRefreshTask(activity);
  }

  @Override
  public void run() {
    activity.stopRefresh();
  }
}
