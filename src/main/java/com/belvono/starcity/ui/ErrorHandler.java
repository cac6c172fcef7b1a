/*
 * Adapts MainActivity.onPlanetLiveError to an RxJava 1 Action1 by casting the untyped argument to
 * Throwable; any other argument raises a ClassCastException inside call.
 */
package com.belvono.starcity.ui;

import rx.functions.Action1;

final class ErrorHandler implements Action1 {
  private final MainActivity activity;

  private ErrorHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new ErrorHandler(activity);
  }

  private static Action1 newInstance(MainActivity activity) {
    return new ErrorHandler(activity);
  }

  @Override
  public void call(Object o) {
    activity.onPlanetLiveError((Throwable) o);
  }
}
