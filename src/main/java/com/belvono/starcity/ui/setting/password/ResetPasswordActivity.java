package com.belvono.starcity.ui.setting.password;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.ResetPasswordRequest;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;
import com.belvono.starcity.util.ui.UiTextUtils;

/**
 * Sets a new password with an SMS code sent to the account's phone. The code is asked for with
 * the retry button; the confirm item sends phone, code and new password.
 */
public class ResetPasswordActivity extends MyBaseActivity implements ResetPasswordContract.PasswordResetView {
    private static final String DEFAULT_COUNTRY_CODE = "+86";
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_retry_code)
    TextView btnRetryCode;

    private ResetPasswordContract.PasswordResetActions presenter;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        changeTitle(getPageTitle());
        presenter = new PasswordResetPresenter(this);

        // A signed-in user resets the password of the own phone number.
        User me = UserCache.getInstance().getUser();
        if (me != null && !TextUtils.isEmpty(me.PhoneNumber)) {
            etPhoneNumber.setText(me.PhoneNumber);
            if (!TextUtils.isEmpty(me.CountryCode)) {
                tvCountryCode.setText(me.CountryCode);
            }
        }
        if (TextUtils.isEmpty(tvCountryCode.getText())) {
            tvCountryCode.setText(DEFAULT_COUNTRY_CODE);
        }
    }

    protected String getPageTitle() {
        return "修改密码";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // the country code picker returns here
        String code = intent.getStringExtra("country_code");
        if (!TextUtils.isEmpty(code)) {
            tvCountryCode.setText(code);
        }
    }

    @OnClick({R.id.tv_country_code, R.id.btn_retry_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_country_code:
                startActivity(ActivityRouter.createCountryCodeIntent(this, getClass()));
                break;
            case R.id.btn_retry_code:
                requestVerifyCode();
                break;
            default:
                break;
        }
    }

    private void requestVerifyCode() {
        String phone = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            DialogHelper.showMessageDialog(this, "获取验证码失败", "手机号码不能为空，请输入手机号码");
            return;
        }
        presenter.requestVerifyCode(phone, tvCountryCode.getText().toString().trim());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tool_bar_right_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        String phone = etPhoneNumber.getText().toString().trim();
        String code = etVerifyCode.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            DialogHelper.showMessageDialog(this, "修改失败", "手机号码不能为空，请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            DialogHelper.showMessageDialog(this, "修改失败", "请输入验证码");
        } else if (!UiTextUtils.isValidPassword(password)) {
            DialogHelper.showMessageDialog(this, "修改失败", "密码为6-16位字母、数字或符号");
        } else {
            presenter.resetPassword(new ResetPasswordRequest(
                    tvCountryCode.getText().toString().trim(), phone, password, code));
        }
    }

    @Override
    public void getVerifyCodeResult(int errorCode) {
        if (errorCode == 0) {
            ToastUtils.showToastAsync(this, "验证码已发送");
            startCountDown();
        } else {
            DialogHelper.showMessageDialog(this, "获取验证码失败", "该手机号码未注册");
        }
    }

    private void startCountDown() {
        btnRetryCode.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnRetryCode.setText(String.format("重新获取(%d)", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnRetryCode.setEnabled(true);
                btnRetryCode.setText("重新获取");
            }
        }.start();
    }

    @Override
    public void networkError() {
        ToastUtils.showToastAsync(this, "网络出现问题，请稍后重试");
    }

    @Override
    public void resetPasswordSuccess(User user) {
        if (user != null) {
            UserCache.getInstance().setUser(user);
        }
        ToastUtils.showToastAsync(this, "密码修改成功");
        finish();
    }

    @Override
    public void resetPasswordFailureWithErrorCode(int errorCode) {
        DialogHelper.showMessageDialog(this, "修改失败", "验证码错误或已过期");
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
