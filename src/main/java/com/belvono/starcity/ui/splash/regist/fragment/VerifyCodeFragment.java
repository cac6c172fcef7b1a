/*
 * Runs the registration step where the user enters the verification code and picks a password. The
 * toolbar's next item checks both fields, then sends them to the server with the country code and
 * phone number read from the activity's shared registerRequest; on success the pair is written
 * back into that request and the activity jumps to "avator". The resend and voice-code buttons ask
 * for a new code and, on success, start the activity's countdown, while showCountdown and
 * onCountdownFinished lock and unlock those buttons. One submitting flag keeps requests from
 * overlapping: each request sets it and every response or error handler clears it.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.CheckVerifyCodeRequest;
import com.belvono.starcity.model.request.PhoneRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.splash.regist.RegistActivity;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.KeyboardUtil;
import com.belvono.starcity.util.ui.ToastUtils;
import com.belvono.starcity.util.ui.UiTextUtils;

import java.util.Locale;

public class VerifyCodeFragment extends ProgressDialogFragment {

    /**
     * Voice codes are offered only when the stored country code equals this value.
     */
    private static final String chinaCountryCode = "+86";

    /**
     * Set only when the host activity is a RegistActivity; the request paths return early while it
     * is null.
     */
    private RegistActivity registActivity;

    @BindView(R.id.et_verify_code)
    EditText mVerifyCode;

    @BindView(R.id.btn_retry_code)
    TextView mBtnRetryCode;

    @BindView(R.id.et_password)
    EditText mPassword;

    @BindView(R.id.voice_verify)
    LinearLayout mVoiceVerify;

    @BindView(R.id.btn_get_voice_verify_code)
    TextView mBtnVoiceVerify;

    /**
     * True from the moment a request is sent until its response or error handler runs; while set,
     * further submits and button taps are ignored.
     */
    private boolean submitting;

    /**
     * Kept so a repeated onCreateView returns the same view tree, with its typed text and
     * bindings, instead of inflating a fresh one.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_register_verify_code, container, false);
        ButterKnife.bind(this, rootView);

        if (getActivity() != null && getActivity() instanceof RegistActivity) {
            registActivity = (RegistActivity) getActivity();
        }
        // Without this, onCreateOptionsMenu is not called and the next item never appears.
        setHasOptionsMenu(true);

        mVerifyCode.requestFocus();
        // Resend stays disabled until onCountdownFinished enables it.
        mBtnRetryCode.setEnabled(false);

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        registActivity.changeTitle(R.string.regist_title);

        // Clearing first drops any items already in the menu, so only the next item from
        // tool_bar_right_text remains.
        menu.clear();
        inflater.inflate(R.menu.tool_bar_right_text, menu);
        MenuItem item = menu.findItem(R.id.next);
        if (item != null) {
            item.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the event, so the tap is not passed on to super.
        if (item.getItemId() == R.id.next) {
            submitVerifyCode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        // Checks run in order (code present, password present, password format), and the first
        // failure shows a dialog and stops, so no request is sent.
        String verifyCode = mVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            DialogHelper.showMessageDialog(registActivity, "验证码不能为空", "请输入验证码");
            return;
        }

        String password = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            DialogHelper.showMessageDialog(registActivity, "密码不能为空", "请输入密码");
            return;
        }

        if (!UiTextUtils.isValidPassword(password)) {
            DialogHelper.showMessageDialog(registActivity, "密码格式错误",
                    "必须是6-16位的数字或字符");
            return;
        }

        checkVerifyCode(verifyCode, password);
    }

    /**
     * 验证验证码
     *
     * @param verifyCode 验证码
     */
    private void checkVerifyCode(final String verifyCode, final String password) {
        // Blocks a second submit while one is in flight, and any submit when there is no host
        // activity to read the phone number from.
        if (submitting || registActivity == null) {
            return;
        }

        String countryCode = registActivity.registerRequest.CountryCode;
        String phoneNumber = registActivity.registerRequest.PhoneNumber;
        // With either value missing the check cannot be sent; confirming the dialog leaves this
        // step through onDialogConfirmed so the number can be entered again.
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phoneNumber)) {
            new AlertDialog.Builder(registActivity).setTitle("手机号获取失败")
                    .setMessage("请重新输入手机号")
                    .setPositiveButton("确定", (d,w) -> this.onDialogConfirmed(d,w))
                    .show();
            return;
        }
        // Set only after every early return, so a failed validation never leaves the flag stuck.
        submitting = true;

        CheckVerifyCodeRequest request = new CheckVerifyCodeRequest(countryCode, password, phoneNumber, verifyCode);
        // The code and password are captured in the lambda so the success handler stores the exact
        // values the server checked, not whatever the fields hold by then.
        ApiClient.getService()
                 .checkVerifyCode(request)
                 .compose(RxSchedulers.ioMainTransformer())
                 .subscribe(serverResponse -> this.onCheckCodeResponse(verifyCode, password, serverResponse),
                            new SafeErrorAction(throwable -> this.onCheckCodeError(throwable)));
    }

    /**
     * Dismisses the dialog and goes back one step so the phone number can be entered again.
     */
    private void onDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        registActivity.onBackPressed();
    }

    /**
     * ErrorCode 0 accepts the pair, 1 toasts that the code is wrong, 2 toasts that the password
     * format is wrong; any other code only clears submitting and shows nothing.
     */
    final void onCheckCodeResponse(String verifyCode, String password, ServerResponse response) {
        submitting = false;

        if (response.ErrorCode == 0) {
            KeyboardUtil.hideKeyboard(mPassword);
            // Later steps read the code and password from this shared request, so it must be
            // filled before the jump.
            registActivity.registerRequest.setVerifyCodeAndPassword(verifyCode, password);
            registActivity.jump("avator",this);
        } else if (response.ErrorCode == 1) {
            ToastUtils.showToastAsync(getContext(), "验证码错误");
        } else if (response.ErrorCode == 2) {
            ToastUtils.showToastAsync(getContext(), "密码格式错误");
        }
    }

    /**
     * Clearing the flag lets the user tap next again after the network toast.
     */
    final void onCheckCodeError(Throwable t) {
        submitting = false;
        ToastUtils.showToastAsync(getContext(), "网络出现问题，请稍后重试");
    }

    /**
     * 更新重新发送的倒计时按钮
     *
     * @param second 倒计时的秒数
     */
    public void showCountdown(long second) {
        // The view fields are null after unbind; returning early avoids touching detached views.
        if (mBtnRetryCode == null) {
            return;
        }
        // Both buttons stay disabled for as long as the countdown runs, so neither can start a
        // second request.
        if (mBtnRetryCode.isEnabled()) {
            mBtnRetryCode.setEnabled(false);
        }
        if (mBtnVoiceVerify.isEnabled()) {
            mBtnVoiceVerify.setEnabled(false);
        }

        // For second = 45 the button reads "(45s)后重试".
        mBtnRetryCode.setText(String.format(Locale.CHINA, "(%ds)后重试", second));
    }

    /**
     * 倒计时结束
     */
    public void onCountdownFinished() {
        // Resend becomes tappable again and its text resets.
        if (mBtnRetryCode != null) {
            mBtnRetryCode.setEnabled(true);
            mBtnRetryCode.setText("重新获取");
        }

        if (registActivity != null) {
            String countryCode = registActivity.registerRequest.CountryCode;
            if (mVoiceVerify != null) {
                // Only +86 numbers get voice codes: the row is revealed the first time with
                // underlined link text and the button is enabled; any other country code leaves
                // the button disabled.
                if (chinaCountryCode.equals(countryCode)) {
                    if (mVoiceVerify.getVisibility() == View.GONE) {
                        mVoiceVerify.setVisibility(View.VISIBLE);
                        mBtnVoiceVerify.setText(Html.fromHtml("<u>获取语音验证码</u>"));
                    }
                    mBtnVoiceVerify.setEnabled(true);
                } else {
                    mBtnVoiceVerify.setEnabled(false);
                }
            }
        }
    }

    /**
     * 重新发送验证码或获取语音验证码
     */
    @OnClick({R.id.btn_retry_code, R.id.btn_get_voice_verify_code})
    public void onClick(View view) {
        // Both buttons share the submitting guard with the code check, so a resend, a voice
        // request and a submit can never run at the same time.
        switch (view.getId()) {
            case R.id.btn_retry_code:
                if (submitting || registActivity == null) {
                    return;
                }
                submitting = true;

                // The same stored country code and phone number are reused, so a new code goes to
                // the number entered earlier.
                String countryCode = registActivity.registerRequest.CountryCode;
                String phoneNumber = registActivity.registerRequest.PhoneNumber;
                ApiClient.getService()
                         .getVerifyCode(new PhoneRequest(countryCode, phoneNumber))
                         .compose(RxSchedulers.ioMainTransformer())
                         .subscribe(serverResponse -> this.onVerifyCodeResponse(serverResponse),
                                    new SafeErrorAction(throwable -> this.onVerifyCodeError(throwable)));
                break;
            case R.id.btn_get_voice_verify_code:
                if (submitting || registActivity == null) {
                    return;
                }
                submitting = true;

                countryCode = registActivity.registerRequest.CountryCode;
                phoneNumber = registActivity.registerRequest.PhoneNumber;

                // 检查是否是中国地区手机号
                if (chinaCountryCode.equals(countryCode)) {
                    ApiClient.getService()
                             .getVoiceVerifyCode(new PhoneRequest("", phoneNumber))
                             .compose(RxSchedulers.ioMainTransformer())
                             .subscribe(serverResponse -> this.onVoiceVerifyResponse(serverResponse),
                                        new SafeErrorAction(throwable -> this.onVoiceVerifyError(throwable)));
                } else {
                    submitting = false;
                    ToastUtils.showToastAsync(registActivity, "语音验证码暂不支持该地区");
                }
                break;
        }
    }

    /**
     * Success starts the activity's countdown again; code 1 says the number is already registered;
     * other codes only clear the flag.
     */
    private void onVerifyCodeResponse(ServerResponse response) {
        submitting = false;
        if (response.ErrorCode == 0) {
            registActivity.startCountDownTime();
        } else if (response.ErrorCode == 1) {
            DialogHelper.showMessageDialog(registActivity, "获取验证码失败", "该手机号码已注册");
        }
    }

    /**
     * Clears the flag after the dialog so the user can tap resend again.
     */
    private void onVerifyCodeError(Throwable throwable) {
        DialogHelper.showMessageDialog(registActivity, "请求失败", "网络出现问题，请稍后重试");
        submitting = false;
    }

    /**
     * Same handling as onVerifyCodeResponse, for the voice request.
     */
    private void onVoiceVerifyResponse(ServerResponse response) {
        submitting = false;
        if (response.ErrorCode == 0) {
            registActivity.startCountDownTime();
        } else if (response.ErrorCode == 1) {
            DialogHelper.showMessageDialog(registActivity, "获取验证码失败", "该手机号码已注册");
        }
    }

    /**
     * Clears the flag after the dialog so the voice button can be tapped again.
     */
    private void onVoiceVerifyError(Throwable throwable) {
        DialogHelper.showMessageDialog(registActivity, "请求失败", "网络出现问题，请稍后重试");
        submitting = false;
    }
}
