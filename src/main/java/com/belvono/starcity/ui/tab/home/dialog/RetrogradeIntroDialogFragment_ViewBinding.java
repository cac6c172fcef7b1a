/*
 * Binds the four view fields and the back button of RetrogradeIntroDialogFragment to the inflated
 * layout, sends back clicks to onClick through a debouncing listener, and undoes all of it in
 * unbind.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.tab.home.view.RetrogradeProgressView;

public class RetrogradeIntroDialogFragment_ViewBinding implements Unbinder {
  private RetrogradeIntroDialogFragment target;

  /**
   * Stored only so unbind can detach the back button's listener.
   */
  private View backView;

  @UiThread
  public RetrogradeIntroDialogFragment_ViewBinding(final RetrogradeIntroDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.topHoroscope = Utils.findRequiredViewAsType(source, R.id.top_horoscope, "field 'topHoroscope'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.affectProgress = Utils.findRequiredViewAsType(source, R.id.affect_progress, "field 'affectProgress'", RetrogradeProgressView.class);
    target.textAffectIntensity = Utils.findRequiredViewAsType(source, R.id.text_affect_intensity, "field 'textAffectIntensity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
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
    RetrogradeIntroDialogFragment target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topHoroscope = null;
    target.topTitle = null;
    target.affectProgress = null;
    target.textAffectIntensity = null;

    // Detaching the listener stops later clicks on the back button from reaching the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
