/*
 * Success callback of a next-page request, typed to EmoticonPackResponse so no cast is needed; the
 * presenter appends the page unless a restart made it stale.
 */
package com.belvono.starcity.ui.emoticon.action;

import com.belvono.starcity.model.response.EmoticonPackResponse;

import rx.functions.Action1;

final class FetchResultAction implements Action1<EmoticonPackResponse> {
  private final EmoticonPackPagingPresenter owner;

  private FetchResultAction(EmoticonPackPagingPresenter owner) {
    this.owner = owner;
  }

  public static Action1<EmoticonPackResponse> create(EmoticonPackPagingPresenter owner) {
    return new FetchResultAction(owner);
  }

  @Override
  public void call(EmoticonPackResponse response) {
    owner.onNextPageSuccess(response);
  }
}
