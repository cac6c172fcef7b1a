/*
 * Adapts a UserInfoCallback to an untyped RxJava Action1, casting each emitted value to
 * UserInfoResponse before handing it to onUserInfo.
 */
package com.belvono.starcity.ui.base;

import com.belvono.starcity.model.response.UserInfoResponse;

import rx.functions.Action1;

final class AuthUserInfoSubscriber implements Action1 {
  private final MyBaseAuthActivity.UserInfoCallback handler;

  private AuthUserInfoSubscriber(MyBaseAuthActivity.UserInfoCallback handler) {
    this.handler = handler;
  }

  public static Action1 of(MyBaseAuthActivity.UserInfoCallback handler) {
    return new AuthUserInfoSubscriber(handler);
  }

  @Override
  public void call(Object o) {
    // A value of any other type fails the cast with ClassCastException.
    handler.onUserInfo((UserInfoResponse) o);
  }
}
