/*
 * Error callback for the by-id collect request: it casts the received error to Throwable and hands
 * it to the presenter, which reports a collect failure to the view.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class CollectErrorAction implements Action1 {
  private final EmoticonCollectPresenter presenter;

  private CollectErrorAction(EmoticonCollectPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonCollectPresenter presenter) {
    return new CollectErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    presenter.onCollectFailed((Throwable) error);
  }
}
