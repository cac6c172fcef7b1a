/*
 * Adapts the presenter's verify-code error handler to an RxJava Action1 receiving the failure
 * Throwable.
 */
package com.belvono.starcity.ui.setting.password;

import rx.functions.Action1;

final class VerifyCodeErrorAction implements Action1<Throwable> {
  private final PasswordResetPresenter presenter;

  private VerifyCodeErrorAction(PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(Throwable throwable) {
    // Clears the shared request lock before telling the view about the network error.
    this.presenter.handleNetworkError(throwable);
  }

  public static Action1 create(PasswordResetPresenter presenter) {
    return new VerifyCodeErrorAction(presenter);
  }
}
