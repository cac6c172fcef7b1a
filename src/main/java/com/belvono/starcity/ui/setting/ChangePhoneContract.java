package com.belvono.starcity.ui.setting;

import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ChangePhoneNumRequest;

/**
 * Phone change contract: the presenter requests a code for the new number, submits the change, and
 * reports back through View.
 */
public interface ChangePhoneContract {

    interface View{
        void changePhoneSuccess(User user);
        void changePhoneFailureWithErrorCode(int errorCode);
        void networkError();
        void getVerifyCodeResult(int errorCode);
    }

    interface Presenter{
        void changePhone(ChangePhoneNumRequest request);
        void requestVerifyCode(String newRegionCode, String newPhone);
    }

}
