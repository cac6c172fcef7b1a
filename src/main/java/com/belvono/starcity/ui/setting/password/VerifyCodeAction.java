/*
 * Adapts the presenter's verify-code response handler to an RxJava Action1 for the subscribe call
 * in requestVerifyCode.
 */
package com.belvono.starcity.ui.setting.password;

import com.belvono.starcity.model.response.ServerResponse;

import rx.functions.Action1;

final class VerifyCodeAction implements Action1<ServerResponse> {
  private final PasswordResetPresenter presenter;

  private VerifyCodeAction(PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(ServerResponse serverResponse) {
    // A null response still reaches the presenter, which then only clears its request lock.
    this.presenter.handleVerifyCodeResponse(serverResponse);
  }

  public static Action1 create(PasswordResetPresenter presenter) {
    return new VerifyCodeAction(presenter);
  }
}
