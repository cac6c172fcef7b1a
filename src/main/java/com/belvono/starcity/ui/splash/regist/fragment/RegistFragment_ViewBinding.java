/*
 * Attaches RegistFragment to its layout. The phone-number EditText is stored as a field. The
 * country-code text, verify-code button, and privacy text are stored as TextView fields and wired
 * to the fragment's single onClick(View) through debouncing listeners. The three clickable views
 * are also held here so unbind can remove their listeners after clearing the fragment's four
 * fields. Unbind throws if called twice.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class RegistFragment_ViewBinding implements Unbinder {
  private RegistFragment target;

  private View countryCodeView;

  private View getVerifyCodeView;

  private View userPrivacyView;

  @UiThread
  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    // This view gets a field binding only, so typing a phone number triggers nothing here.
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'mCountryCode' and method 'onClick'");
    target.mCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'mCountryCode'", TextView.class);
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Stored as a TextView, so the layout may use any TextView subclass, such as a Button, for
    // this id.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode' and method 'onClick'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // A second tap that arrives before the debounce resets is ignored, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy, "field 'mUserPrivacy' and method 'onClick'");
    target.mUserPrivacy = Utils.castView(view, R.id.user_privacy, "field 'mUserPrivacy'", TextView.class);
    userPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mCountryCode = null;
    target.mBtnGetVerifyCode = null;
    target.mUserPrivacy = null;

    // Listener removal uses the references held here, because the fragment's copies were nulled
    // just above.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    userPrivacyView.setOnClickListener(null);
    userPrivacyView = null;
  }
}
