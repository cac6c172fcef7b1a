/*
 * Shows the user held in the shared UserCache and refreshes it from the server. loadUserInfo only
 * reads the cache; saveUserInfo fetches the personal info, and on success its callback writes the
 * user into the cache before handing it to the view.
 */
package com.belvono.starcity.ui.tab.user.moments;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.tab.user.profile.UserInfoContract.UserInfoPresenter;
import com.belvono.starcity.ui.tab.user.profile.UserInfoContract.UserInfoView;

public class UserInfoPresenterImpl implements UserInfoPresenter {
    private UserInfoView view;
    private UserCache userManager;

    public UserInfoPresenterImpl(UserInfoView view) {
        this.view = view;
        userManager = UserCache.getInstance();
    }

    @Override
    public void loadUserInfo() {
        // With no cached user, the view is left untouched.
        if (this.userManager.getUser() != null) {
            this.view.setDefaultInfo(this.userManager.getUser());
        }
    }

    @Override
    public void saveUserInfo() {
        ApiClient.getService()
                .getPersonalInfo()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(UserInfoResponseConsumer.create(this),
                        new SafeErrorAction(UserInfoErrorConsumer.getInstance()));
    }

    final void onUserInfoResponse(UserInfoResponse response) {
        // A failed response or a missing UserInfo sends null to the view and leaves the cache as
        // it was.
        if (response.isSuccessful() && response.UserInfo != null) {
            UserCache.getInstance().setUser(response.UserInfo);
            this.view.setUserInfo(response.UserInfo);
        } else {
            this.view.setUserInfo(null);
        }
    }


    /**
     * Static, with an empty body, so request errors reach neither the view nor the cache.
     */
    static final void onUserInfoError(Throwable e) {
        // Errors are ignored
    }
}
