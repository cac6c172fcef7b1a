/*
 * Adapts an RxJava Action1 so each emitted item is cast to PlanetLiveResponse and handed to the
 * activity's onPlanetLiveInfoResponse; an item of any other type fails the cast with
 * ClassCastException.
 */
package com.belvono.starcity.ui.live.activity;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

/* package */ final class PlanetLiveInfoResponseAction implements Action1 {
  private final LiveEnterActivity activity;

  private PlanetLiveInfoResponseAction(LiveEnterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveEnterActivity activity) {
    return new PlanetLiveInfoResponseAction(activity);
  }

  @Override
  public void call(Object response) {
    activity.onPlanetLiveInfoResponse((PlanetLiveResponse) response);
  }
}
