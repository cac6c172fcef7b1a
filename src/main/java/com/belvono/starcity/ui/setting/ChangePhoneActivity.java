package com.belvono.starcity.ui.setting;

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
import com.belvono.starcity.model.request.ChangePhoneNumRequest;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.ToastUtils;

/**
 * Moves the account to a new phone number: a code is sent to the new number, then the code and
 * the account password confirm the change.
 */
public class ChangePhoneActivity extends MyBaseActivity implements ChangePhoneContract.View {
    private static final String DEFAULT_COUNTRY_CODE = "+86";
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_retry_code)
    TextView btnRetryCode;
    @BindView(R.id.et_password)
    EditText etPassword;

    private ChangePhoneContract.Presenter presenter;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        changeTitle("更换手机号");
        tvCountryCode.setText(DEFAULT_COUNTRY_CODE);
        presenter = new ChangePhonePresenter(this);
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
                String phone = etPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    DialogHelper.showMessageDialog(this, "获取验证码失败", "手机号码不能为空，请输入手机号码");
                } else {
                    presenter.requestVerifyCode(tvCountryCode.getText().toString().trim(), phone);
                }
                break;
            default:
                break;
        }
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
            DialogHelper.showMessageDialog(this, "更换失败", "手机号码不能为空，请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            DialogHelper.showMessageDialog(this, "更换失败", "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            DialogHelper.showMessageDialog(this, "更换失败", "请输入密码");
        } else {
            presenter.changePhone(new ChangePhoneNumRequest(
                    tvCountryCode.getText().toString().trim(), phone, password, code));
        }
    }

    @Override
    public void getVerifyCodeResult(int errorCode) {
        if (errorCode == 0) {
            ToastUtils.showToastAsync(this, "验证码已发送");
            startCountDown();
        } else if (errorCode == 1) {
            DialogHelper.showMessageDialog(this, "获取验证码失败", "该手机号码已注册");
        } else {
            DialogHelper.showMessageDialog(this, "获取验证码失败", "请稍后重试");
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
    public void changePhoneSuccess(User user) {
        if (user != null) {
            UserCache.getInstance().setUser(user);
        }
        ToastUtils.showToastAsync(this, "手机号更换成功");
        finish();
    }

    @Override
    public void changePhoneFailureWithErrorCode(int errorCode) {
        DialogHelper.showMessageDialog(this, "更换失败", "验证码或密码错误");
    }

    @Override
    public void networkError() {
        ToastUtils.showToastAsync(this, "网络出现问题，请稍后重试");
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
