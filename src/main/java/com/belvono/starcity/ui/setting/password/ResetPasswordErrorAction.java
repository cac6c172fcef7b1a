/*
 * Adapts the presenter's reset-password error handler to an RxJava Action1 that receives the
 * failure Throwable.
 */
package com.belvono.starcity.ui.setting.password;

import rx.functions.Action1;

final class ResetPasswordErrorAction implements Action1<Throwable> {
  private final PasswordResetPresenter presenter;

  private ResetPasswordErrorAction(PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(Throwable throwable) {
    // Clears the presenter's request lock and shows the network error.
    this.presenter.handleResetPasswordError(throwable);
  }

  public static Action1 create(PasswordResetPresenter presenter) {
    return new ResetPasswordErrorAction(presenter);
  }
}
