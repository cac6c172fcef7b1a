/*
 * Pairs the login screen's callbacks with its presenter's actions: the presenter runs a phone,
 * Weibo, WeChat or QQ login, then reports success, a failure code, a third-party result or a
 * network error to the view.
 */
package com.belvono.starcity.ui.splash.login;

import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<LoginContract.Presenter> {
        void loginSuccess();
        void loginFailureWithErrorCode(int code);
        void loginThirdPartyResult();
        void networkError();
    }

    interface Presenter extends BasePresenter {
        void loginWithWeibo();
        void loginWithWeChat();
        void loginWithQQ();
        void loginWithPhone(String res, String phone, String password);
    }
}
