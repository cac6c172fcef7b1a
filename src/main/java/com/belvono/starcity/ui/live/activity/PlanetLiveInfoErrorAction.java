/*
 * Forwards each error given to this RxJava Action1 to the activity's onPlanetLiveInfoError after a
 * cast to Throwable; create is the only way to build one.
 */
package com.belvono.starcity.ui.live.activity;

import rx.functions.Action1;

/* package */ final class PlanetLiveInfoErrorAction implements Action1 {
  private final LiveEnterActivity activity;

  private PlanetLiveInfoErrorAction(LiveEnterActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(LiveEnterActivity activity) {
    return new PlanetLiveInfoErrorAction(activity);
  }

  @Override
  public void call(Object error) {
    activity.onPlanetLiveInfoError((java.lang.Throwable) error);
  }
}
