/*
 * Passes each emitted item to MainActivity.onWaveReadResult after casting it to ServerResponse.
 * Attach it only to a stream of that type, since any other item fails the cast when call runs.
 */
package com.belvono.starcity.ui;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class ServerResponseHandler implements Action1 {
  private final MainActivity activity;

  private ServerResponseHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new ServerResponseHandler(activity);
  }

  private static Action1 newInstance(MainActivity activity) {
    return new ServerResponseHandler(activity);
  }

  @Override
  public void call(Object o) {
    activity.onWaveReadResult((ServerResponse) o);
  }
}
