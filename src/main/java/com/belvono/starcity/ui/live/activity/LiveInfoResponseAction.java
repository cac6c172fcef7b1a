/*
 * Adapts an RxJava Action1 so each emitted item is cast to PlanetLiveResponse and handed to the
 * activity's onLiveInfoResponse; an item of any other type fails with ClassCastException.
 */
package com.belvono.starcity.ui.live.activity;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

/* package */ final class LiveInfoResponseAction implements Action1 {
  private final LiveEnterActivity activity;

  private LiveInfoResponseAction(LiveEnterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveEnterActivity activity) {
    return new LiveInfoResponseAction(activity);
  }

  @Override
  public void call(Object response) {
    activity.onLiveInfoResponse((PlanetLiveResponse) response);
  }
}
