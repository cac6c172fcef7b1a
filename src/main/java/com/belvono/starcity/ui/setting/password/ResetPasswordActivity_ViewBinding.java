/*
 * Connects the reset-password screen's views to its fields and click handler, and undoes that on
 * unbind. The constructor looks up each view by id under the source view, casts it to the field's
 * type and assigns it; the country-code label and retry button also get click listeners that
 * forward to target.onClick. unbind nulls the fields, detaches the listeners and may run only
 * once.
 */
package com.belvono.starcity.ui.setting.password;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept so unbind can still detach the listener after the target's field has been nulled.
   */
  private View viewTvCountryCode;

  private View viewBtnRetryCode;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception raised when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onClick'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    viewTvCountryCode = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retry_code, "field 'btnRetryCode' and method 'onClick'");
    target.btnRetryCode = Utils.castView(view, R.id.btn_retry_code, "field 'btnRetryCode'", TextView.class);
    viewBtnRetryCode = view;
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
    ResetPasswordActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryCode = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.etPassword = null;
    target.btnRetryCode = null;

    viewTvCountryCode.setOnClickListener(null);
    viewTvCountryCode = null;
    viewBtnRetryCode.setOnClickListener(null);
    viewBtnRetryCode = null;
  }
}
