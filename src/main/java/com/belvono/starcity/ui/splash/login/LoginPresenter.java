/*
 * Runs the phone login request and turns its outcome into calls on the login view. loginWithPhone
 * sends the request through ApiClient, moves the result to the main thread, and on success stores
 * the user in UserCache before telling the view. A server rejection passes the server's error code
 * to the view, and a thrown error reports a network problem. The third-party login methods and
 * start have empty bodies.
 */
package com.belvono.starcity.ui.splash.login;

import android.content.Context;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.request.LoginRequest;
import com.belvono.starcity.model.response.UserInfoResponse;
import com.belvono.starcity.cache.UserCache;

import rx.functions.Action1;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String LOGIN_STATE = "login_state";

    private Context mContext;
    private LoginContract.View mLoginView;

    public LoginPresenter(LoginContract.View loginView) {
        this.mLoginView = loginView;
        // The view must itself be a Context, such as an Activity; any other view makes this cast
        // throw ClassCastException when the presenter is built.
        this.mContext = (Context)loginView;
    }

    @Override
    public void loginWithWeibo() {

    }

    @Override
    public void loginWithWeChat() {

    }

    @Override
    public void loginWithQQ() {

    }

    @Override
    public void loginWithPhone(String res, String phone, String password) {
        // The io_main composition lets both callbacks below touch the view without switching
        // threads themselves.
        ApiClient.init().login(new LoginRequest(res, phone, password))
                .compose(RxSchedulers.<UserInfoResponse>io_main())
                .subscribe(new Action1<UserInfoResponse>() {
                    @Override
                    public void call(UserInfoResponse userInfoResponse) {
                        // Both conditions must hold: an ErrorCode of 0 with a null UserInfo goes
                        // to the failure branch and reports code 0.
                        if (userInfoResponse.ErrorCode == 0 && userInfoResponse.UserInfo != null) {
                            // User info is saved before loginSuccess, so the view can already read
                            // it from UserCache when it reacts.
                            UserCache.getInstance().setUser(userInfoResponse.UserInfo);
                            mLoginView.loginSuccess();
                        } else {
                            mLoginView.loginFailureWithErrorCode(userInfoResponse.ErrorCode);
                        }
                    }
                }, new ErrorAction(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error is wrapped in ErrorAction before reaching here, so any request
                        // or parse failure that arrives ends up as networkError rather than a
                        // failure code.
                        mLoginView.networkError();
                    }
                }));
    }

    @Override public void start() {

    }
}
