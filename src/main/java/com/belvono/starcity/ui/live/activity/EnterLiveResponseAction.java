/*
 * Adapts an RxJava Action1 so each emitted item is cast to PlanetLiveResponse and handed to the
 * activity's onEnterLiveResponse; an item of any other type fails the cast with
 * ClassCastException.
 */
package com.belvono.starcity.ui.live.activity;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

/* package */ final class EnterLiveResponseAction implements Action1 {
  private final LiveEnterActivity activity;

  private EnterLiveResponseAction(LiveEnterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveEnterActivity activity) {
    return new EnterLiveResponseAction(activity);
  }

  @Override
  public void call(Object response) {
    activity.onEnterLiveResponse((PlanetLiveResponse) response);
  }
}
