/*
 * Connects the activity's annotated view fields to views in a given root, looked up by id with a
 * type check, so the fields can be used once construction ends. The one-argument constructor
 * searches the window's decor view. unbind nulls the four fields and the stored target; a second
 * call throws IllegalStateException because target is already null.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class EditUserNameDescActivity_ViewBinding implements Unbinder {
  private EditUserNameDescActivity target;

  @UiThread
  public EditUserNameDescActivity_ViewBinding(EditUserNameDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserNameDescActivity_ViewBinding(EditUserNameDescActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, naming
    // the field in the message.
    target.editDescText = Utils.findRequiredViewAsType(source, R.id.edit_desc_text, "field 'editDescText'", EditText.class);
    target.editTextLeft = Utils.findRequiredViewAsType(source, R.id.edit_text_left, "field 'editTextLeft'", TextView.class);
    target.editNameText = Utils.findRequiredViewAsType(source, R.id.edit_name_text, "field 'editNameText'", EditText.class);
    target.editDescLayout = Utils.findRequiredViewAsType(source, R.id.edit_desc_layout, "field 'editDescLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserNameDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDescText = null;
    target.editTextLeft = null;
    target.editNameText = null;
    target.editDescLayout = null;
  }
}
