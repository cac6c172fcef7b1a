package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * This is a raw Action1, so any emitted value is cast to ServerResponse and a different type
 * throws ClassCastException. refreshFlag is fixed at creation.
 */
final class ProfileResponseAction implements Action1 {
  private final ResidentProfilePresenter owner;
  private final boolean refreshFlag;

  private ProfileResponseAction(ResidentProfilePresenter owner, boolean refreshFlag) {
    this.owner = owner;
    this.refreshFlag = refreshFlag;
  }

  public static Action1 create(ResidentProfilePresenter owner, boolean refreshFlag) {
    return new ProfileResponseAction(owner, refreshFlag);
  }

  @Override public void call(Object o) {
    owner.handleBlockResponse(refreshFlag, (ServerResponse) o);
  }
}
