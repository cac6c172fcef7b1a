/*
 * Error callback for a profile update: it casts the value to Throwable and calls onUpdateError,
 * which clears the in-flight flag and reports a network error to a view that is still attached.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class UserInfoUpdateErrorConsumer implements Action1 {
  private final UserInfoUpdatePresenterImpl presenter;

  private UserInfoUpdateErrorConsumer(UserInfoUpdatePresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(UserInfoUpdatePresenterImpl presenter) {
    return new UserInfoUpdateErrorConsumer(presenter);
  }

  @Override
  public void call(Object throwable) {
    presenter.onUpdateError((Throwable) throwable);
  }
}
