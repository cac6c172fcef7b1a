/*
 * Delivers a StartUpResponse from an RxJava 1 stream to MainActivity.onStartUpResponse; because
 * the Action1 signature is raw, the cast is checked only when call runs.
 */
package com.belvono.starcity.ui;

import com.belvono.starcity.model.response.StartUpResponse;

import rx.functions.Action1;

final class StartUpHandler implements Action1 {
  private final MainActivity activity;

  private StartUpHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new StartUpHandler(activity);
  }

  private static Action1 newInstance(MainActivity activity) {
    return new StartUpHandler(activity);
  }

  @Override
  public void call(Object o) {
    activity.onStartUpResponse((StartUpResponse) o);
  }
}
