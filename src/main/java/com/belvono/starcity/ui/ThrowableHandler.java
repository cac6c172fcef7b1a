/*
 * Routes an error from an RxJava 1 subscription to MainActivity.onCheckUpdateError, casting the
 * untyped Action1 argument to Throwable before the call.
 */
package com.belvono.starcity.ui;

import rx.functions.Action1;

final class ThrowableHandler implements Action1 {
  private final MainActivity activity;

  private ThrowableHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new ThrowableHandler(activity);
  }

  private static Action1 newInstance(MainActivity activity) {
    return new ThrowableHandler(activity);
  }

  @Override
  public void call(Object o) {
    activity.onCheckUpdateError((Throwable) o);
  }
}
