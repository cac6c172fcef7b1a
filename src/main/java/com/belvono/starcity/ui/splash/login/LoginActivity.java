/*
 * Collects a phone number and password, then passes them to the LoginContract presenter. Every
 * presenter answer arrives through one of the View callbacks below. Each callback first dismisses
 * the loading dialog that login() opened. The country code starts as +86 and changes when
 * onNewIntent brings a COUNTRY_CODE extra back.
 */
package com.belvono.starcity.ui.splash.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.MyApplication;
import com.belvono.starcity.R;
import com.belvono.starcity.model.event.LoginSuccessEvent;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.PushRegistrar;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.router.StarRouter;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in with a phone number and password; the country code comes from SelectCountryCodeActivity.
 */
public class LoginActivity extends MyBaseActivity implements LoginContract.View, IntentKeys {

    /**
     * These views are filled by ButterKnife.bind, which must run after setContentView.
     */
    @BindView(R.id.tv_country_code)
    TextView mCountryCode;
    @BindView(R.id.et_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.et_password)
    EditText mPassword;
    @BindView(R.id.user_privacy)
    TextView mUserPrivacy;

    private LoginContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        changeTitle("登录");
        setPresenter(new LoginPresenter(this));
        // The default applies only when the layout leaves the code text empty.
        if (TextUtils.isEmpty(mCountryCode.getText())) {
            mCountryCode.setText("+86");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without a country code leaves the shown code unchanged.
        String code = intent.getStringExtra(COUNTRY_CODE);
        if (!TextUtils.isEmpty(code)) {
            mCountryCode.setText(code);
        }
    }

    @OnClick({R.id.tv_country_code, R.id.user_privacy, R.id.tv_forgot_password, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code:
                // The picker is given this class as the screen to return its result to.
                startActivity(ActivityRouter.createCountryCodeIntent(this, LoginActivity.class));
                break;
            case R.id.user_privacy:
                startActivity(ActivityRouter.createWebIntent(this, UrlConstants.PRIVACY_API_URL));
                break;
            case R.id.tv_forgot_password:
                startActivity(StarRouter.openForgetPassword(this));
                break;
            case R.id.btn_login:
                login();
                break;
            default:
                break;
        }
    }

    private void login() {
        // The phone number is trimmed but the password is not, so spaces inside or around a
        // password are sent as typed.
        String phone = mPhoneNumber.getText().toString().trim();
        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        // Each field is checked before the keyboard hides and the loading dialog opens, so an
        // empty field shows only a toast.
        KeyboardUtil.hideKeyboard(mPassword);
        showLoading("", "登录中，请稍候...");
        String countryCode = mCountryCode.getText().toString().trim();
        // The code is sent exactly as shown, for example "+86", plus sign included.
        presenter.loginWithPhone(countryCode, phone, password);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loginSuccess() {
        dismissLoading();
        // Push is registered only after a successful sign-in; DeviceKickOutActivity unregisters it
        // on logout.
        PushRegistrar.getInstance().register(MyApplication.getInstance());
        // The event is posted before home opens, so subscribers learn of the sign-in first.
        EventBus.getDefault().post(new LoginSuccessEvent());
        startActivity(ActivityRouter.getHomeIntent(this));
        finish();
    }

    @Override
    public void loginFailureWithErrorCode(int code) {
        dismissLoading();
        ToastUtils.showToast(this, "手机号或密码错误");
    }

    @Override
    public void loginThirdPartyResult() {
        dismissLoading();
    }

    @Override
    public void networkError() {
        dismissLoading();
        ToastUtils.showToast(this, "网络异常，请稍后重试！");
    }
}
