package com.belvono.starcity.ui.tab.user.activity;

/**
 * Wraps refresh as a Runnable and holds a strong reference to the activity.
 */
final class PersonalRefreshTask implements Runnable {
  private final PersonalActivity activity;

  private PersonalRefreshTask(PersonalActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(PersonalActivity activity) {
    return new PersonalRefreshTask(activity);
  }

  @Override
  public void run() {
    activity.stopRefresh();
  }
}
