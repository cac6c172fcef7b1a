/*
 * Error callback of the first-page request; it passes the Throwable to the presenter, which clears
 * the loading flag and shows the empty view.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class FetchErrorAction implements Action1<Throwable> {
  private final EmoticonPackPagingPresenter owner;

  private FetchErrorAction(EmoticonPackPagingPresenter owner) {
    this.owner = owner;
  }

  public static Action1<Throwable> create(EmoticonPackPagingPresenter owner) {
    return new FetchErrorAction(owner);
  }

  @Override
  public void call(Throwable error) {
    owner.onFirstPageFailed(error);
  }
}
