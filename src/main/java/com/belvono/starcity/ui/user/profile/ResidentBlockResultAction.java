package com.belvono.starcity.ui.user.profile;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

/**
 * This is a raw Action1, so any emitted value is cast to ServerResponse and a different type
 * throws ClassCastException. block is fixed at creation.
 */
final class ResidentBlockResultAction implements Action1 {
  private final ResidentProfilePresenter owner;
  private final boolean block;

  private ResidentBlockResultAction(ResidentProfilePresenter owner, boolean block) {
    this.owner = owner;
    this.block = block;
  }

  public static Action1 create(ResidentProfilePresenter owner, boolean block) {
    return new ResidentBlockResultAction(owner, block);
  }

  @Override public void call(Object o) {
    owner.handleBlockResponse(block, (ServerResponse) o);
  }
}
