/*
 * Shared stateless error callback that passes the throwable on to
 * UserInfoPresenterImpl.onUserInfoError, which discards it.
 */
package com.belvono.starcity.ui.tab.user.moments;

import rx.functions.Action1;

final class UserInfoErrorConsumer implements Action1 {
  private static final UserInfoErrorConsumer INSTANCE = new UserInfoErrorConsumer();

  private UserInfoErrorConsumer() { }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    UserInfoPresenterImpl.onUserInfoError((Throwable) throwable);
  }
}
