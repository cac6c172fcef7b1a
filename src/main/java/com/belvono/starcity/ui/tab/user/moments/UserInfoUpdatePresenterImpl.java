/*
 * Shows the cached user and sends profile updates to the server one at a time. updateUserInfo sets
 * the requesting flag, and the success or error callback clears it. detachView nulls the view, so
 * callbacks that arrive later skip the UI but still clear the flag.
 */
package com.belvono.starcity.ui.tab.user.moments;

import android.content.Context;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.InfoUpdateRequest;
import com.belvono.starcity.model.response.InfoUpdateResponse;
import com.belvono.starcity.ui.tab.user.profile.UserInfoUpdateContract.UserInfoUpdatePresenter;
import com.belvono.starcity.ui.tab.user.profile.UserInfoUpdateContract.UserInfoUpdateView;

public class UserInfoUpdatePresenterImpl implements UserInfoUpdatePresenter {

    private UserInfoUpdateView view;
    private UserCache userManager;
    private Context context;
    /**
     * True from the moment an update is sent until its callback runs; while it is true,
     * updateUserInfo drops new requests instead of queuing them.
     */
    private boolean requesting;

    public UserInfoUpdatePresenterImpl(UserInfoUpdateView view) {
        this.view = view;
        userManager = UserCache.getInstance();
    }

    @Override
    public void loadUserInfo() {
        User user = userManager.getUser();
        if (user != null) {
            this.view.setUserInfo(user);
        }
    }

    @Override
    public void updateUserInfo(final InfoUpdateRequest request) {
        // Ignore further updates while one is still in flight
        if (!this.requesting) {
            this.requesting = true;
            ApiClient.getService()
                    .updateUserInfo(request)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(UserInfoUpdateSuccessConsumer.create(this),
                            new SafeErrorAction(UserInfoUpdateErrorConsumer.create(this)));
        }
    }

    final void onUpdateResponse(InfoUpdateResponse response) {
        // The flag is cleared even when no view is attached, or the presenter could never send
        // another update.
        if (this.view == null) {
            this.requesting = false;
            return;
        }
        // ErrorCode 0 means success; any other value, such as 3, is passed to updateErrorWithCode
        // unchanged.
        if (response.ErrorCode == 0) {
            this.view.updateSuccess(response);
        } else {
            this.view.updateErrorWithCode(response.ErrorCode);
        }
        this.requesting = false;
    }

    final void onUpdateError(Throwable e) {
        // Cleared before the view check, so a detached presenter can still accept later updates.
        this.requesting = false;
        if (this.view != null) {
            this.view.networkError();
        }
    }

    /**
     * Responses that arrive after this are dropped.
     */
    @Override
    public void detachView() {
        this.view = null;
    }
}
