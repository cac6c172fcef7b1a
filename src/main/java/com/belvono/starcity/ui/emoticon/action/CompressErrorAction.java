/*
 * Error callback of the image compression stream; it forwards the cast Throwable to the presenter,
 * which only tells the view that compression failed.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class CompressErrorAction implements Action1 {
  private final EmoticonCollectPresenter presenter;

  private CompressErrorAction(EmoticonCollectPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonCollectPresenter presenter) {
    return new CompressErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    presenter.onCompressFailed((Throwable) error);
  }
}
