/*
 * Adapts MainActivity.onPlanetLiveResult to an RxJava 1 Action1 for a subscription's success path.
 * It casts each emitted item to PlanetLiveResponse, so the stream it is attached to must emit only
 * that type.
 */
package com.belvono.starcity.ui;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

final class PlanetLiveConsumer implements Action1 {
  private final MainActivity activity;

  private PlanetLiveConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new PlanetLiveConsumer(activity);
  }

  private static Action1 newInstance(MainActivity activity) {
    return new PlanetLiveConsumer(activity);
  }

  @Override
  public void call(Object o) {
    activity.onPlanetLiveResult((PlanetLiveResponse) o);
  }
}
