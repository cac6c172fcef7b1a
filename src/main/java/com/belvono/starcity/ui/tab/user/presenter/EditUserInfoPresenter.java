/*
 * Drives profile editing. getUserInfo pushes the user cached in the shared AppUserContext to the
 * view. saveEdit sends an update request through the API client and reports the outcome to the
 * view. The isLoading flag drops further saves while one is in flight, and both success and
 * failure clear it.
 */
package com.belvono.starcity.ui.tab.user.presenter;

import android.content.Context;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.model.response.InfoUpdateResponse;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.ui.tab.user.contract.EditInfoContract;

public class EditUserInfoPresenter implements EditInfoContract.Presenter {
    private Context mContext;
    private AppUserContext appUserContext;

    private EditInfoContract.View mEditInfoView;

    private boolean isLoading;

    public EditUserInfoPresenter(EditInfoContract.View editInfoView) {
        mEditInfoView = editInfoView;
        appUserContext = AppUserContext.sharedContext();
    }

    @Override
    public void getUserInfo() {
        User user = appUserContext.user();
        // With no cached user the view is left untouched.
        if (user != null) {
            mEditInfoView.setUserInfo(user);
        }
    }

    @Override
    public void saveEdit(InfoUpdateRequest request) {
        // A save made while one is pending is discarded, not queued.
        if (!isLoading) {
            isLoading = true;
            ApiClient.getService().updateUserInfo(request)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(infoUpdateResponse -> {
                        // ErrorCode 0 means success; any other code goes to the view as is.
                        if (infoUpdateResponse.ErrorCode == 0) {
                            mEditInfoView.updateSuccess(infoUpdateResponse);
                        } else {
                            mEditInfoView.updateErrorWithCode(infoUpdateResponse.ErrorCode);
                        }

                        isLoading = false;
                    }, new ErrorAction(throwable -> {
                        // The flag is cleared before the view is told, so a retry started from
                        // networkError is not dropped by the guard.
                        isLoading = false;
                        mEditInfoView.networkError();
                    }));
        }
    }
}
