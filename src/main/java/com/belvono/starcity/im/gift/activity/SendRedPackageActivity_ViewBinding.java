/*
 * Connects SendRedPackageActivity's three input and summary fields and its send button to the
 * layout, and routes button clicks to the activity's onClick. unbind nulls the fields and removes
 * the click listener from the button view, which is kept for that purpose.
 */
package com.belvono.starcity.im.gift.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class SendRedPackageActivity_ViewBinding implements Unbinder {
  private SendRedPackageActivity target;

  /**
   * Kept separately because unbind nulls target's fields but still needs the button view to remove
   * its listener.
   */
  private View sendButtonView;

  @UiThread
  public SendRedPackageActivity_ViewBinding(SendRedPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedPackageActivity_ViewBinding(final SendRedPackageActivity target, View source) {
    this.target = target;

    View view;
    target.etPackageNumber = Utils.findRequiredViewAsType(source, R.id.et_package_number, "field 'etPackageNumber'", EditText.class);
    target.etPackageWishes = Utils.findRequiredViewAsType(source, R.id.et_package_wishes, "field 'etPackageWishes'", EditText.class);
    target.textPackageSummary = Utils.findRequiredViewAsType(source, R.id.text_package_summary, "field 'textPackageSummary'", TextView.class);
    // The button is looked up once as a plain View for the listener, then cast to TextView for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendButton' and method 'onClick'");
    target.mSendButton = Utils.castView(view, R.id.btn_send, "field 'mSendButton'", TextView.class);
    sendButtonView = view;
    // A DebouncingOnClickListener ignores further clicks arriving before the first one is handled,
    // which adds to the activity's own sending guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendRedPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPackageNumber = null;
    target.etPackageWishes = null;
    target.textPackageSummary = null;
    target.mSendButton = null;

    // Removes the listener so the button no longer holds a reference to the activity after unbind.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
