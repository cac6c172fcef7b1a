/*
 * Error callback for the pack request made by EmoticonInfoPresenter; the presenter responds by
 * hiding the pack information on the view.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class PackErrorAction implements Action1 {
  private final EmoticonInfoPresenter presenter;

  private PackErrorAction(EmoticonInfoPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonInfoPresenter presenter) {
    return new PackErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    presenter.onPackInfoFailed((Throwable) error);
  }
}
