/*
 * Connects the fragment's two chat-mode option views from the inflated layout so that a click on
 * either is forwarded to the fragment's single onClick, which receives the clicked view. The
 * constructor finds both views and fails with an exception if either is absent. unbind detaches
 * both listeners and works once per binding: a second call finds target already null and throws.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ChatModeDialogFragment_ViewBinding implements Unbinder {
  private ChatModeDialogFragment target;

  /**
   * Both views are kept only so that unbind can remove their listeners later.
   */
  private View chatEveryOneView;
  private View chatPrivacyView;

  @UiThread
  public ChatModeDialogFragment_ViewBinding(final ChatModeDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chat_every_one, "method 'onClick'");
    chatEveryOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_privacy, "method 'onClick'");
    chatPrivacyView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    chatEveryOneView.setOnClickListener(null);
    chatEveryOneView = null;
    chatPrivacyView.setOnClickListener(null);
    chatPrivacyView = null;
  }
}
