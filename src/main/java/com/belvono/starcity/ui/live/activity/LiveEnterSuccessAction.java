package com.belvono.starcity.ui.live.activity;

import com.belvono.starcity.model.response.PlanetLiveResponse;

import rx.functions.Action1;

/* package */ final class LiveEnterSuccessAction implements Action1 {
  private final LiveEnterActivity activity;
  private final String            extra;

  private LiveEnterSuccessAction(LiveEnterActivity activity, String extra) {
    this.activity = activity;
    this.extra = extra;
  }

  public static Action1 create(LiveEnterActivity activity, String extra) {
    return new LiveEnterSuccessAction(activity, extra);
  }

  @Override
  public void call(Object response) {
    // Captures extra at creation and passes it to onJoinLiveResponse with each response; an item
    // that is not a PlanetLiveResponse throws ClassCastException.
    activity.onJoinLiveResponse(extra, (PlanetLiveResponse) response);
  }
}
