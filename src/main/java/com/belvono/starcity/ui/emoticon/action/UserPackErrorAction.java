/*
 * Error callback of the pack history request; the cast Throwable goes to the presenter, which
 * shows the empty view instead of the list.
 */
package com.belvono.starcity.ui.emoticon.action;

import rx.functions.Action1;

final class UserPackErrorAction implements Action1 {
  private final UserEmoticonPackPresenter presenter;

  private UserPackErrorAction(UserEmoticonPackPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(UserEmoticonPackPresenter presenter) {
    return new UserPackErrorAction(presenter);
  }

  @Override
  public void call(Object error) {
    presenter.onPackListFailed((Throwable) error);
  }
}
