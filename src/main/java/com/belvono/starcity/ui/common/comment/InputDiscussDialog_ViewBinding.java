/*
 * Binds an input-discussion dialog to views found under a source view. The content EditText and
 * the publish ImageView are stored into the dialog's fields. Clicks on the publish view and on the
 * frame view both go to the dialog's single onClick with the clicked view, so onClick has to tell
 * the two apart by that view. unbind clears the fields and both listeners, and it can run only
 * once.
 */
package com.belvono.starcity.ui.common.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class InputDiscussDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the bindings as cleared.
   */
  private InputDiscussDialog target;

  private View publishButton;

  private View frameView;

  @UiThread
  public InputDiscussDialog_ViewBinding(final InputDiscussDialog target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // The publish view is looked up once and serves as both the field value and the click source.
    // The string is the description used in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.publish, "field 'mBtnPublish' and method 'onClick'");
    target.mBtnPublish = Utils.castView(view, R.id.publish, "field 'mBtnPublish'", ImageView.class);
    publishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame, "method 'onClick'");
    frameView = view;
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
    InputDiscussDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mBtnPublish = null;

    // Removing the listener stops the view from calling into the dialog after unbinding.
    publishButton.setOnClickListener(null);
    publishButton = null;
    frameView.setOnClickListener(null);
    frameView = null;
  }
}
