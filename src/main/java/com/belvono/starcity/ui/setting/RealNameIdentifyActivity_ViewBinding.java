/*
 * Binds RealNameIdentifyActivity's two input fields and its identify button, and sends button
 * clicks to the activity's onClick through a debouncing listener. The button view is also kept
 * here so that unbind can detach its listener after clearing the fields and dropping the target.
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

public class RealNameIdentifyActivity_ViewBinding implements Unbinder {
  private RealNameIdentifyActivity target;

  private View viewIdentify;

  @UiThread
  public RealNameIdentifyActivity_ViewBinding(RealNameIdentifyActivity target) {
    // The single-argument form binds from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameIdentifyActivity_ViewBinding(final RealNameIdentifyActivity target, View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", EditText.class);
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_identify, "field 'identifyButton' and method 'onClick'");
    target.identifyButton = Utils.castView(view, R.id.btn_identify, "field 'identifyButton'", TextView.class);
    viewIdentify = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it has just handled.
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
    RealNameIdentifyActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.numberText = null;
    target.identifyButton = null;

    viewIdentify.setOnClickListener(null);
    viewIdentify = null;
  }
}
