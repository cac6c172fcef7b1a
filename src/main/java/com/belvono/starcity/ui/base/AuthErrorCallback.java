/*
 * Wraps an auth activity as an untyped RxJava Action1 that hands each emitted error to
 * onBindError.
 */
package com.belvono.starcity.ui.base;

import rx.functions.Action1;

final class AuthErrorCallback implements Action1 {
  private final MyBaseAuthActivity activity;

  private AuthErrorCallback(MyBaseAuthActivity activity) {
    this.activity = activity;
  }

  public static Action1 of(MyBaseAuthActivity activity) {
    return new AuthErrorCallback(activity);
  }

  @Override
  public void call(Object o) {
    // Any emitted value that is not a Throwable fails this cast.
    activity.onBindError((Throwable) o);
  }
}
