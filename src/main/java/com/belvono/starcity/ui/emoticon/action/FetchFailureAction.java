package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

/**
 * Next-page errors only clear loading. The view is not told.
 */
final class FetchFailureAction implements Action1 {
  private final EmoticonPackPagingPresenter owner;

  private FetchFailureAction(EmoticonPackPagingPresenter owner) {
    this.owner = owner;
  }

  public static Action1 create(EmoticonPackPagingPresenter owner) {
    return new FetchFailureAction(owner);
  }

  @Override
  public void call(Object error) {
    owner.onNextPageFailed((Throwable) error);
  }
}
