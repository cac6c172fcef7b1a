/*
 * Supplies the user tab with profile data. getUserInfo shows the user cached in AppUserContext
 * through setDefaultInfo. syncUserInfo fetches personal info from the server, stores it in the
 * shared context, then shows it through setUserInfo. A nonzero error code or missing UserInfo
 * sends null to the view. A request failure is ignored.
 */
package com.belvono.starcity.ui.tab.user.presenter;

import android.app.Activity;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.ui.base.MyBaseTabFragment;
import com.belvono.starcity.ui.tab.user.contract.TabUserContract;

public class TabUserPresenter implements TabUserContract.Presenter {
    private TabUserContract.View mTabUserView;
    private AppUserContext appUserContext;
    private Activity mActivity;

    public TabUserPresenter(TabUserContract.View tabUserView) {
        mTabUserView = tabUserView;
        appUserContext = AppUserContext.sharedContext();

        // mActivity stays null unless the view is a MyBaseTabFragment.
        if (tabUserView instanceof MyBaseTabFragment) {
            mActivity = ((MyBaseTabFragment) tabUserView).getActivity();
        }

    }

    @Override
    public void getUserInfo() {
        // With no cached user the view is not called.
        if (appUserContext.user() != null) {
            mTabUserView.setDefaultInfo(appUserContext.user());
        }
    }

    @Override
    public void syncUserInfo() {
        ApiClient.getService().getPersonalInfo()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(entity -> {
                    if (entity.ErrorCode == 0 && entity.UserInfo != null) {
                        // Saved before the view update, so a later getUserInfo shows this fresher
                        // copy.
                        AppUserContext.sharedContext().saveUserInfo(entity.UserInfo);
                        mTabUserView.setUserInfo(entity.UserInfo);
                    } else {
                        // The view must accept null, which stands for a server-side failure.
                        mTabUserView.setUserInfo(null);
                    }
                }, new ErrorAction(throwable -> {

                }));
    }

}
