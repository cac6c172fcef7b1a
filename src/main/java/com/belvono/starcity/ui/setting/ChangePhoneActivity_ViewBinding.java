/*
 * Binds ChangePhoneActivity's layout views to its five fields and sends clicks on the country code
 * text and the retry code button to the activity's onClick through ButterKnife debouncing
 * listeners. The constructor looks up, casts and stores each required view on the target. The two
 * clickable views are also kept here so that unbind can detach their listeners after clearing the
 * target's fields.
 */
package com.belvono.starcity.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View viewCountryCode;

  private View viewRetryCode;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when source lacks the id, naming both the field
    // and the method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    viewCountryCode = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retry_code, "field 'btnRetryCode' and method 'onClick'");
    target.btnRetryCode = Utils.castView(view, R.id.btn_retry_code, "field 'btnRetryCode'", TextView.class);
    viewRetryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryCode = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.btnRetryCode = null;
    target.etPassword = null;

    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewRetryCode.setOnClickListener(null);
    viewRetryCode = null;
  }
}
