/*
 * Connects LoginActivity's fields and click handling to its layout. The constructor fills four
 * fields on the target: the country code and privacy TextViews and the phone and password
 * EditTexts. It also attaches debouncing listeners that forward clicks on the country code,
 * privacy text, forgot-password link and login button to target.onClick. unbind reverses both
 * steps: it nulls the target's fields, then detaches and drops the four listener views.
 */
package com.belvono.starcity.ui.splash.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View countryCodeView;
    private View loginButton;
    private View userPrivacyView;
    private View forgotPasswordView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the decor view as root, so LoginActivity's content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // The country code view is both a field and a click source. It is found once, cast to
        // TextView (castView throws on any other type), then given a listener.
        view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mCountryCode' and method 'onClick'");
        target.mCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mCountryCode'", TextView.class);
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two are fields only; no click listener is attached to them.
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumber'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_privacy, "field 'mUserPrivacy' and method 'onClick'");
        target.mUserPrivacy = Utils.castView(view, R.id.user_privacy, "field 'mUserPrivacy'", TextView.class);
        userPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onClick'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        loginButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before this.target is cleared so its fields can still be
        // nulled; a second call throws.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCountryCode = null;
        target.mPhoneNumber = null;
        target.mPassword = null;
        target.mUserPrivacy = null;

        // Removing the listeners stops the views from holding callbacks into the activity.
        countryCodeView.setOnClickListener(null);
        countryCodeView = null;
        userPrivacyView.setOnClickListener(null);
        userPrivacyView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        loginButton.setOnClickListener(null);
        loginButton = null;
    }
}
