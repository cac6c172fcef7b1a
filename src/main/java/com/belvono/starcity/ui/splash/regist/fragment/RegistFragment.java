/*
 * Collects a phone number and country code, validates them, and either asks the server for a
 * verification code or, when the host activity's countdown is already running, goes straight to
 * the verify-code step without a new request. The host RegistActivity holds the shared state: the
 * countdown flag, registerRequest and the stored country code and number, which this fragment
 * reads and writes before calling activity.jump. The country code is shown in a TextView that
 * setCountryCode fills and submitPhoneNumber reads back. The requesting flag stops a second
 * network call until the first one answers or fails.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.PhoneRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.splash.regist.RegistActivity;
import com.belvono.starcity.ui.web.config.UrlConstants;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;
import com.belvono.starcity.util.ui.UiTextUtils;

public class RegistFragment extends ProgressDialogFragment {

    /**
     * Only for this code is the local UiTextUtils.isValidPhone check used; every other code goes
     * through PhoneNumberUtil parsing.
     */
    private static final String DEFAULT_COUNTRY_CODE = "+86";
    @BindView(R.id.tv_country_code) TextView mCountryCode;
    @BindView(R.id.et_phone_number) EditText mPhoneNumber;
    @BindView(R.id.btn_get_verify_code) TextView mBtnGetVerifyCode;
    @BindView(R.id.user_privacy) TextView mUserPrivacy;

    private RegistActivity activity;
    private View rootView;

    /**
     * Set in requestVerifyCode and cleared in onVerifyCodeResponse or onRequestFailed, so repeated
     * taps while a call is pending send one request.
     */
    private boolean requesting;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view built earlier so that coming back to this fragment keeps the typed
        // number and the existing bindings.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_register_regist, container, false);
        ButterKnife.bind(this, rootView);

        // If the host is not a RegistActivity, activity stays null and submitPhoneNumber returns
        // without doing anything.
        if (getActivity() != null && getActivity() instanceof RegistActivity) {
            activity = (RegistActivity) getActivity();
        }
        initView();

        return rootView;
    }

    private void initView() {
        // Lets onCreateOptionsMenu run, which clears the toolbar menu and sets the title for this
        // step.
        setHasOptionsMenu(true);

        mPhoneNumber.requestFocus();
        // Grey text with the two terms in teal; a tap anywhere on this view opens the privacy URL
        // in onClick.
        Spanned spanned = Html.fromHtml("<font color=\"#b2ffffff\">注册代表你同意电波的 </font><font color=\"#32af9e\">服务条款</font><font color=\"#b2ffffff\"> 及 </font><font color=\"#32af9e\">隐私条款 </font>");
        mUserPrivacy.setText(spanned);
    }

    @OnClick({R.id.tv_country_code, R.id.btn_get_verify_code, R.id.user_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code:
                // The router receives the host activity's class along with the context.
                getContext().startActivity(
                        ActivityRouter.createCountryCodeIntent(getContext(), activity.getClass()));
                break;

            case R.id.user_privacy:
                getContext().startActivity(
                        ActivityRouter.createWebIntent(getContext(), UrlConstants.PRIVACY_API_URL));
                break;

            case R.id.btn_get_verify_code:
                submitPhoneNumber();
                break;

            default:
                break;
        }
    }

    /**
     * The text set here is the code submitPhoneNumber later sends, since it reads it back from
     * this view.
     */
    public void setCountryCode(String code) {
        mCountryCode.setText(code);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items left by other steps; the title then depends on whether registerRequest is
        // an open-auth registration.
        menu.clear();

        if (activity.registerRequest.isOpenAuthRegist()) {
            activity.changeTitle("补全资料");
        } else {
            activity.changeTitle(R.string.regist_title);
        }
    }

    /**
     * Checks run in order: empty number, empty code, then number validity. Each failure shows a
     * dialog and stops before any request or navigation.
     */
    public void submitPhoneNumber() {
        if (activity == null) {
            return;
        }

        String phoneNumber = mPhoneNumber.getText().toString().trim();
        String countryCode = mCountryCode.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            String message = "手机号码不能为空，请输入手机号码";
            DialogHelper.showMessageDialog(activity, "获取验证码失败", message);
            return;
        }

        if (TextUtils.isEmpty(countryCode)) {
            String message = "请选择国家和地区代码";
            DialogHelper.showMessageDialog(activity, "获取验证码失败", message);
            return;
        }

        // For the default code the typed digits are checked locally and passed on unchanged.
        if (DEFAULT_COUNTRY_CODE.equals(countryCode)) {
            if (!UiTextUtils.isValidPhone(phoneNumber)) {
                String message = "你输入的是一个无效的手机号码";
                DialogHelper.showMessageDialog(activity, "获取验证码失败", message);
                return;
            }

            // A running countdown means a code was already sent, so only the number is stored and
            // the verify step shown.
            if (activity.isCountDownTicking) {
                activity.setCountryCodeAndNumber(countryCode, phoneNumber);
                activity.jump("verify_code", this);
            } else {
                requestVerifyCode(countryCode, phoneNumber);
            }

        } else {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // Strips a leading '+', so "+44" becomes 44, and looks up its region for parsing.
            int code = Integer.parseInt(countryCode.startsWith("+") ? countryCode.substring(1, countryCode.length()) : countryCode);
            String isoCode = phoneUtil.getRegionCodeForCountryCode(code);
            // Joins code and digits, e.g. "+44" and "7700900123" give "+447700900123". The leading
            // '+' lets the parser read the country code from the string.
            String number = String.format("%s%s", countryCode, phoneNumber);
            try {
                Phonenumber.PhoneNumber phoneNumberO = phoneUtil.parse(number, isoCode);
                if (phoneUtil.isValidNumber(phoneNumberO)) {
                    if (activity.isCountDownTicking) {
                        // The national number from PhoneNumberUtil is stored, not the raw input,
                        // so spaces or other formatting the user typed are not passed on.
                        activity.setCountryCodeAndNumber(countryCode, String.valueOf(phoneNumberO.getNationalNumber()));
                        activity.jump("verify_code", this);
                    } else {
                        requestVerifyCode(countryCode, String.valueOf(phoneNumberO.getNationalNumber()));
                    }
                } else {
                    String message = "你输入的是一个无效的手机号码";
                    DialogHelper.showMessageDialog(activity, "获取验证码失败", message);
                }
            } catch (NumberParseException npe) {
                String message = "手机号验证失败";
                DialogHelper.showMessageDialog(activity, "获取验证码失败", message);
                npe.printStackTrace();
            }
        }
    }

    private void requestVerifyCode(final String countryCode, final String phoneNumber) {
        // Ignores calls while a request is pending; the flag is set before subscribing so a second
        // tap sees it.
        if (!requesting) {
            requesting = true;

            // RxSchedulers decides the threads. Errors go through SafeErrorAction to
            // onRequestFailed, and success goes to onVerifyCodeResponse with the same code and
            // number.
            ApiClient.getService()
                    .getVerifyCode(new PhoneRequest(countryCode, phoneNumber))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(response -> onVerifyCodeResponse(countryCode, phoneNumber, response),
                            new SafeErrorAction(this::onRequestFailed));
        }
    }

    /**
     * ErrorCode 0 stores the number, starts the countdown and then jumps, so the verify step finds
     * the number already set. ErrorCode 1 means the number is already registered.
     */
    final void onVerifyCodeResponse(String countryCode, String phoneNumber, ServerResponse serverResponse) {
        requesting = false;
        if (serverResponse.ErrorCode == 0) {
            activity.setCountryCodeAndNumber(countryCode, phoneNumber);
            activity.startCountDownTime();
            activity.jump("verify_code", this);
        } else if (serverResponse.ErrorCode == 1) {
            String message = "该手机号码已注册";
            DialogHelper.showMessageDialog(activity, "获取验证码失败", message);
        }
    }

    /**
     * Clears requesting after the dialog, so the user can tap again to retry.
     */
    void onRequestFailed(Throwable t) {
        String message = "网络出现问题，请稍后重试";
        DialogHelper.showMessageDialog(activity, "请求失败", message);
        requesting = false;
    }
}
