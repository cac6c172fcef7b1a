/*
 * Binds the dialog's title and comment views to the fragment's fields, and routes clicks on both
 * the send button and the outer click layout to the fragment's onClick.
 */
package com.belvono.starcity.ui.react.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class VoteInReactDialogFragment_ViewBinding implements Unbinder {
  private VoteInReactDialogFragment target;

  private View viewClickLayout;

  private View viewBtnSend;

  @UiThread
  public VoteInReactDialogFragment_ViewBinding(final VoteInReactDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field or method name when the layout lacks that
    // id.
    target.voteTitleText = Utils.findRequiredViewAsType(source, R.id.text_vote_title, "field 'voteTitleText'", TextView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewBtnSend = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap cannot start two
    // votes at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_layout, "method 'onClick'");
    viewClickLayout = view;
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
    VoteInReactDialogFragment target = this.target;
    // unbind may run only once. It clears the target, both view fields and both listeners, so this
    // object no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteTitleText = null;
    target.contentEditText = null;

    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewClickLayout.setOnClickListener(null);
    viewClickLayout = null;
  }
}
