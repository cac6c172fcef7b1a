/*
 * Handles the change-phone flow: it requests a verification code for a new number, submits the
 * change, and passes each server answer or failure to the view. Both requests go through ApiClient
 * and ioMainTransformer. Results come back into the handlers here through small Action1 classes,
 * with error callbacks wrapped in SafeErrorAction.
 */
package com.belvono.starcity.ui.setting;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.ChangePhoneNumRequest;
import com.belvono.starcity.model.request.NewPhoneRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.model.response.UserInfoResponse;

public class ChangePhonePresenter implements ChangePhoneContract.Presenter {

    private ChangePhoneContract.View view;
    /**
     * Set when either request starts and cleared by every handler, so a second call of either kind
     * is dropped while one is pending.
     */
    private boolean requesting;

    public ChangePhonePresenter(ChangePhoneContract.View view){
        this.view = view;
    }

    @Override
    public void requestVerifyCode(String countryCode, String phoneNum) {
        if (requesting) return;
        requesting = true;

        ApiClient.getService()
                .getChangePhoneVerifyCode(new NewPhoneRequest(countryCode, phoneNum))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(VerifyCodeResponseAction.create(this),
                        new SafeErrorAction(VerifyCodeErrorAction.create(this)));
    }

    void handleVerifyCodeResponse(ServerResponse response) {
        requesting = false;
        // The flag is already cleared on a null response, so a new request can start even though
        // the view is not told anything.
        if (response != null) {
            view.getVerifyCodeResult(response.ErrorCode);
        }
    }

    final void handleNetworkError(Throwable e) {
        requesting = false;
        view.networkError();
    }


    @Override
    public void changePhone(ChangePhoneNumRequest req) {
        if (requesting) return;
        requesting = true;

        ApiClient.getService()
                .changePhoneNum(req)
                .compose(RxSchedulers.<UserInfoResponse>ioMainTransformer())
                .subscribe(ChangePhoneResponseAction.create(this),
                        new SafeErrorAction(ChangePhoneErrorAction.create(this)));
    }

    void handleChangePhoneResponse(UserInfoResponse response) {
        requesting = false;
        if (response != null) {
            // isSuccessful chooses between the success callback with the returned UserInfo and the
            // failure callback with the server ErrorCode.
            if (response.isSuccessful()) {
                view.changePhoneSuccess(response.UserInfo);
            } else {
                view.changePhoneFailureWithErrorCode(response.ErrorCode);
            }
        }
    }

    void handleChangePhoneError(Throwable e) {
        requesting = false;
        view.networkError();
    }
}
