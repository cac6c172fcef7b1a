/*
 * Connects ShareDialogFragment's annotated fields and its cancel/send click handler to views found
 * under a root view, and disconnects them in unbind. The constructor finds each required view by
 * id and casts it to the field's type. Both buttons get a DebouncingOnClickListener that forwards
 * to target.onClick. unbind clears the target and all fields and detaches both listeners; calling
 * it a second time throws.
 */
package com.belvono.starcity.ui.share.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View view2131755269;

  private View view2131755444;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the view is missing or has the wrong type; the string
    // names the field in that error.
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.peerAvatar = Utils.findRequiredViewAsType(source, R.id.peer_avatar, "field 'peerAvatar'", SimpleDraweeView.class);
    target.peerName = Utils.findRequiredViewAsType(source, R.id.peer_name, "field 'peerName'", TextView.class);
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_text, "field 'shareText'", TextView.class);
    target.sharePhoto = Utils.findRequiredViewAsType(source, R.id.share_photo, "field 'sharePhoto'", SimpleDraweeView.class);
    target.leaveMessageEditText = Utils.findRequiredViewAsType(source, R.id.et_leave_message, "field 'leaveMessageEditText'", EditText.class);
    target.singleShareLayout = Utils.findRequiredViewAsType(source, R.id.single_share_layout, "field 'singleShareLayout'", LinearLayout.class);
    target.multiShareLayout = Utils.findRequiredViewAsType(source, R.id.multi_share_layout, "field 'multiShareLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    // The button views are kept so unbind can remove their listeners.
    view2131755269 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view2131755444 = view;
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
    ShareDialogFragment target = this.target;
    // target also serves as the bound flag; clearing it first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintText = null;
    target.peerAvatar = null;
    target.peerName = null;
    target.shareText = null;
    target.sharePhoto = null;
    target.leaveMessageEditText = null;
    target.singleShareLayout = null;
    target.multiShareLayout = null;

    // Removing the listeners drops their captured reference to the fragment.
    view2131755269.setOnClickListener(null);
    view2131755269 = null;
    view2131755444.setOnClickListener(null);
    view2131755444 = null;
  }
}
