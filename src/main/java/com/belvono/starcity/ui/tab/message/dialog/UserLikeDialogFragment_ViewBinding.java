/*
 * Fills three of the dialog fragment's view fields (avatar, text line and edit box) from its
 * layout, and routes clicks on the click layout and the send button to the fragment's onClick.
 * unbind reverses this by nulling the three fields and removing both listeners, so the fragment
 * holds no views after it. Each binding can be unbound once; a second unbind throws.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class UserLikeDialogFragment_ViewBinding implements Unbinder {
  private UserLikeDialogFragment target;

  private View clickLayoutView;
  private View btnSendView;

  @UiThread
  public UserLikeDialogFragment_ViewBinding(final UserLikeDialogFragment target, View source) {
    this.target = target;

    View view;
    // The string argument only labels the field in the exception thrown when the id is missing or
    // the view has another type.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userText = Utils.findRequiredViewAsType(source, R.id.user_text, "field 'userText'", TextView.class);
    target.likeEditText = Utils.findRequiredViewAsType(source, R.id.like_edit_text, "field 'likeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_layout, "method 'onClick'");
    clickLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSendView = view;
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
    // Copied to a local before this.target is cleared, so that the fragment's fields can still be
    // nulled below.
    UserLikeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userText = null;
    target.likeEditText = null;

    clickLayoutView.setOnClickListener(null);
    clickLayoutView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
