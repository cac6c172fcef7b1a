/*
 * Runs the two network calls of the password-reset screen, fetching a verification code and
 * submitting the new password, and reports each outcome to the view. Each call sets the shared
 * requesting flag, composes with RxSchedulers.ioMainTransformer() and subscribes a small Action1
 * class for success and one for error, each calling a package-private handler here. Every handler
 * clears the flag first, so the next request can start even when the response is null.
 */
package com.belvono.starcity.ui.setting.password;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.PhoneRequest;
import com.belvono.starcity.model.request.ResetPasswordRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.UserInfoResponse;

public class PasswordResetPresenter implements ResetPasswordContract.PasswordResetActions {
  /**
   * Receives every callback; set once in the constructor and not replaced afterwards.
   */
  private ResetPasswordContract.PasswordResetView view;

  /**
   * Shared by both requests, so a pending verify-code request also blocks resetPassword and the
   * other way round.
   */
  private boolean requesting;  // request time lock

  public PasswordResetPresenter(ResetPasswordContract.PasswordResetView view) {
    this.view = view;
  }

  // 修改登录密码验证码
  @Override
  public void requestVerifyCode(String phone, String country) {
    // A call made while any request is pending is dropped silently, with no view callback.
    if (!requesting) {
      requesting = true;
      ApiClient.getService().getResetPwdVerifyCode(new PhoneRequest(country, phone))
          .compose(RxSchedulers.ioMainTransformer())
          .subscribe(
              VerifyCodeAction.create(this),
              new SafeErrorAction(VerifyCodeErrorAction.create(this))
          );
    }
  }

  void handleVerifyCodeResponse(ServerResponse resp) {
    requesting = false;
    if (resp == null)
      return;

    // The error code goes to the view as is, success included, and the view decides what it means;
    // a null response only clears the flag.
    view.getVerifyCodeResult(resp.ErrorCode);
  }

  final void handleNetworkError(Throwable error) {
    requesting = false;
    view.networkError();
  }

  // 修改登录密码
  @Override
  public void resetPassword(ResetPasswordRequest req) {
    if (!requesting) {
      requesting = true;
      ApiClient.getService().resetPassword(req)
          .compose(RxSchedulers.ioMainTransformer())
          .subscribe(
              ResetPasswordAction.create(this),
              new SafeErrorAction(ResetPasswordErrorAction.create(this))
          );
    }
  }

  void handleResetPasswordResponse(UserInfoResponse response) {
    requesting = false;
    if (response == null)
      return;

    // Zero counts as success and passes the returned user; any other code goes to the failure
    // callback.
    if (response.ErrorCode == 0) {
      view.resetPasswordSuccess(response.UserInfo);

    } else {
      view.resetPasswordFailureWithErrorCode(response.ErrorCode);
    }
  }

  void handleResetPasswordError(Throwable error) {
    requesting = false;
    view.networkError();
  }

}
