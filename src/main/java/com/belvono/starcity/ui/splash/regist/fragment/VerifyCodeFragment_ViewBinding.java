/*
 * Connects a VerifyCodeFragment to its inflated layout. The constructor looks up five views by id,
 * stores them in the fragment's fields, and points both button clicks at the fragment's single
 * onClick. It also keeps the two button views for itself, so their listeners can be removed later.
 * unbind undoes all of this and may run only once; a second call throws.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
  private VerifyCodeFragment target;

  private View view2131755207;

  private View view2131756154;

  /**
   * Each lookup fails at once if the id is missing or the view has the wrong type, so a layout
   * mismatch surfaces here and not later as a null field.
   */
  @UiThread
  public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_retry_code, "field 'mBtnRetryCode' and method 'onClick'");
    target.mBtnRetryCode = Utils.castView(view, R.id.btn_retry_code, "field 'mBtnRetryCode'", TextView.class);
    // Kept here so unbind can detach the listener even after the fragment's own field is nulled.
    view2131755207 = view;
    // The debouncing listener drops repeat clicks in quick succession; the fragment tells the two
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditText.class);
    target.mVoiceVerify = Utils.findRequiredViewAsType(source, R.id.voice_verify, "field 'mVoiceVerify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_get_voice_verify_code, "field 'mBtnVoiceVerify' and method 'onClick'");
    target.mBtnVoiceVerify = Utils.castView(view, R.id.btn_get_voice_verify_code, "field 'mBtnVoiceVerify'", TextView.class);
    view2131756154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeFragment target = this.target;
    // target serves as the bound marker: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks in showCountdown and onCountdownFinished
    // see that the views are gone.
    target.mVerifyCode = null;
    target.mBtnRetryCode = null;
    target.mPassword = null;
    target.mVoiceVerify = null;
    target.mBtnVoiceVerify = null;

    // Removing the listeners drops the buttons' references to the fragment.
    view2131755207.setOnClickListener(null);
    view2131755207 = null;
    view2131756154.setOnClickListener(null);
    view2131756154 = null;
  }
}
