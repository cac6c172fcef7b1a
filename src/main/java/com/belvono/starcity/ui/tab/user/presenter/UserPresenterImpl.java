/*
 * Two calls drive the user view. loadUser hands it whatever UserCache holds right away, and
 * refreshUser asks the service for personal info and, on a usable answer, writes it to the cache
 * and then binds it. The view passed to the constructor is the only state the presenter keeps.
 */
package com.belvono.starcity.ui.tab.user.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.ui.tab.user.contract.UserContract;

/**
 * Shows the cached user, then refreshes it from the server and stores a successful result.
 */
public class UserPresenterImpl implements UserContract.UserPresenter {

    private UserContract.UserView view;

    public UserPresenterImpl(UserContract.UserView view) {
        this.view = view;
    }

    @Override
    public void loadUser() {
        User user = UserCache.getInstance().getUser();
        // With nothing cached the view is not called at all, so it keeps its current contents
        // until a refresh succeeds.
        if (user != null) {
            view.onUserLoaded(user);
        }
    }

    @Override
    public void refreshUser() {
        // Failures reach SafeErrorAction wrapping printStackTrace, so a failed request is only
        // logged; the view is not told and the cache stays as it was.
        ApiClient.getService()
                .getPersonalInfo()
                .compose(RxSchedulers.<UserInfoResponse>ioMainTransformer())
                .subscribe(this::onUserInfoResponse, new SafeErrorAction(Throwable::printStackTrace));
    }

    private void onUserInfoResponse(UserInfoResponse response) {
        // A failed response, or a successful one with a null UserInfo, changes nothing. The cache
        // is written before the view is bound so that a later loadUser shows the same user.
        if (response.isSuccessful() && response.UserInfo != null) {
            UserCache.getInstance().setUser(response.UserInfo);
            view.bindUser(response.UserInfo);
        }
    }
}
