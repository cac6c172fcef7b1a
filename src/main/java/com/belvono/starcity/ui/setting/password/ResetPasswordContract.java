/*
 * Declares the callbacks the reset-password view must handle and the two requests its presenter
 * accepts, plus a second View and Presenter pair.
 */
package com.belvono.starcity.ui.setting.password;

import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ResetPasswordRequest;

public interface ResetPasswordContract {
  interface PasswordResetView {
    void getVerifyCodeResult(int errorCode);
    void networkError();
    void resetPasswordSuccess(User user);
    void resetPasswordFailureWithErrorCode(int errorCode);
  }


  interface PasswordResetActions {
    void requestVerifyCode(String phone, String country);
    void resetPassword(ResetPasswordRequest request);
  }

  /**
   * The older names of the two interfaces above, used by ResetPasswordPresenter.
   */
  interface View extends PasswordResetView {
  }

  interface Presenter {
    /**
     * Takes the country code first, while requestVerifyCode takes the phone first; keep the order
     * straight when adapting one to the other.
     */
    void getVerifyCode(String countryCode, String phone);
    void resetPassword(ResetPasswordRequest request);
  }
}
