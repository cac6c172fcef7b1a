/*
 * Adapts the presenter's reset-password success handler to an RxJava Action1 so it can be given to
 * subscribe.
 */
package com.belvono.starcity.ui.setting.password;

import com.belvono.starcity.model.response.UserInfoResponse;

import rx.functions.Action1;

final class ResetPasswordAction implements Action1<UserInfoResponse> {
  private final PasswordResetPresenter presenter;

  private ResetPasswordAction(PasswordResetPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(UserInfoResponse userInfoResponse) {
    this.presenter.handleResetPasswordResponse(userInfoResponse);
  }

  /**
   * Returns the raw Action1 type, which is what the presenter passes to subscribe.
   */
  public static Action1 create(PasswordResetPresenter presenter) {
    return new ResetPasswordAction(presenter);
  }
}
