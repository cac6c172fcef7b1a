/*
 * Error callback for collecting an uploaded file by path and size; the cast Throwable goes to the
 * presenter, which reports a collect failure to the view.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class CustomCollectErrorAction implements Action1 {
  private final EmoticonCollectPresenter presenter;

  private CustomCollectErrorAction(EmoticonCollectPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonCollectPresenter presenter) {
    return new CustomCollectErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    presenter.onCollectWithNameFailed((Throwable) error);
  }
}
