/*
 * Error callback for EmoticonPackInfoPresenter's pack request; the cast Throwable is forwarded,
 * and the presenter reports getEmoticonPackInfoFailure to the view.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class PackInfoErrorAction implements Action1 {
  private final EmoticonPackInfoPresenter presenter;

  private PackInfoErrorAction(EmoticonPackInfoPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(EmoticonPackInfoPresenter presenter) {
    return new PackInfoErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    presenter.onPackInfoFailed((Throwable) error);
  }
}
