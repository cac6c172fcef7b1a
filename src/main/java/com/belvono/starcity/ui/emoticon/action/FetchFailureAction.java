/*
 * Error callback of a next-page request; the presenter drops it if a restart was pending, and
 * otherwise only clears loading so paging can retry.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class FetchFailureAction implements Action1<Throwable> {
  private final EmoticonPackPagingPresenter owner;

  private FetchFailureAction(EmoticonPackPagingPresenter owner) {
    this.owner = owner;
  }

  public static Action1<Throwable> create(EmoticonPackPagingPresenter owner) {
    return new FetchFailureAction(owner);
  }

  @Override
  public void call(Throwable error) {
    owner.onNextPageFailed(error);
  }
}
