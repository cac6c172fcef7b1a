/*
 * Wires AvatorFragment's layout to the fragment. Six views are looked up by id and stored in its
 * fields. The avatar-edit area and the done button both forward debounced clicks to the fragment's
 * single onClick(View), which must tell them apart by the view it receives. The two clickable
 * views are kept in this object only so unbind can detach their listeners. Unbind nulls the
 * fragment's fields and these references, and may run just once.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class AvatorFragment_ViewBinding implements Unbinder {
  private AvatorFragment target;

  /**
   * Kept only so unbind can remove this view's listener, since the fragment holds no field for it.
   */
  private View editAvatarLayoutView;

  private View doneButtonView;

  @UiThread
  public AvatorFragment_ViewBinding(final AvatorFragment target, View source) {
    this.target = target;

    View view;
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'mUserName'", EditText.class);
    target.mIconUserAvatar = Utils.findRequiredViewAsType(source, R.id.icon_user_avatar, "field 'mIconUserAvatar'", ImageView.class);
    target.mWelcomeText = Utils.findRequiredViewAsType(source, R.id.welcome_text, "field 'mWelcomeText'", TextView.class);
    target.mJoinNumLayout = Utils.findRequiredViewAsType(source, R.id.join_num_layout, "field 'mJoinNumLayout'", LinearLayout.class);
    target.mJoinNumText = Utils.findRequiredViewAsType(source, R.id.join_num_text, "field 'mJoinNumText'", TextView.class);
    // The description string only shows up in the exception thrown when this id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.edit_avatar_layout, "method 'onClick'");
    editAvatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    doneButtonView = view;
    // Same handler as the avatar area. onClick receives the button itself, so it can tell the two
    // click sources apart.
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
    AvatorFragment target = this.target;
    // Fails fast on a second unbind, when the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mIconUserAvatar = null;
    target.mWelcomeText = null;
    target.mJoinNumLayout = null;
    target.mJoinNumText = null;

    editAvatarLayoutView.setOnClickListener(null);
    editAvatarLayoutView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
