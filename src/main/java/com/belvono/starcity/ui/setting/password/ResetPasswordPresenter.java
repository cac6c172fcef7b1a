/*
 * Requests a password-reset verification code and submits a new password, passing results to the
 * view. Both calls share one isRequesting flag, so while either request is in flight, any further
 * call to either method is silently dropped. The success and error handlers each clear the flag
 * before calling the view, which lets the next request go out.
 */
package com.belvono.starcity.ui.setting.password;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.request.PhoneRequest;
import com.belvono.starcity.model.request.ResetPasswordRequest;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private boolean isRequesting;

    private ResetPasswordContract.View mResetView;

    public ResetPasswordPresenter(ResetPasswordContract.View resetView) {
        this.mResetView = resetView;
    }

    @Override
    public void getVerifyCode(String countryCode, String phone) {
        if (!isRequesting) {
            isRequesting = true;
            ApiClient.init()
                    .getResetPwdVerifyCode(new PhoneRequest(countryCode, phone))
                    .compose(RxSchedulers.io_main())
                    .subscribe(result -> {
                        isRequesting = false;
                        // A null result still clears the flag but tells the view nothing, so the
                        // screen gets no callback at all for that request.
                        if (result != null) {
                            mResetView.getVerifyCodeResult(result.ErrorCode);
                        }
                    }, new ErrorAction(throwable -> {
                        // Clearing the flag on error matters: if it stayed set, one failed request
                        // would block every later code or reset request.
                        isRequesting = false;
                        mResetView.networkError();
                    }));
        }
    }

    @Override
    public void resetPassword(ResetPasswordRequest passwordRequest) {
        if (!isRequesting) {
            isRequesting = true;
            ApiClient.init()
                    .resetPassword(passwordRequest)
                    .compose(RxSchedulers.io_main())
                    .subscribe(result -> {
                        isRequesting = false;
                        if (result != null) {
                            // An ErrorCode of 0 means success and passes the returned UserInfo;
                            // the view receives any other code to interpret itself.
                            if (result.ErrorCode == 0) {
                                mResetView.resetPasswordSuccess(result.UserInfo);
                            } else {
                                mResetView.resetPasswordFailureWithErrorCode(result.ErrorCode);
                            }
                        }
                    }, new ErrorAction(throwable -> {
                        isRequesting = false;
                        mResetView.networkError();
                    }));
        }
    }
}
