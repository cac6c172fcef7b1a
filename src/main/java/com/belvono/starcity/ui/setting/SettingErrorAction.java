/*
 * Rx error action for the update check: call casts the error to Throwable and passes it to
 * SettingActivity.onCheckUpdateError, which clears isCheckingUpdate and shows a toast.
 */
package com.belvono.starcity.ui.setting;

import rx.functions.Action1;

final class SettingErrorAction implements Action1 {
  private final SettingActivity activity;

  private SettingErrorAction(SettingActivity activity) {
    this.activity = activity;
  }

  private static Action1 wrap(SettingActivity activity) {
    return new SettingErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    activity.onCheckUpdateError((Throwable) error);
  }

  public static Action1 create(SettingActivity activity) {
    return new SettingErrorAction(activity);
  }
}
