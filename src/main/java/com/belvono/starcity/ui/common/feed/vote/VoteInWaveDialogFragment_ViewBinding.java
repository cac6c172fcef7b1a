/*
 * Connects VoteInWaveDialogFragment to its inflated layout in ButterKnife's generated style: the
 * constructor assigns the title and comment fields and routes clicks on the send button and the
 * outer click layout to the fragment's onClick. It keeps the two clicked views so unbind can
 * detach their listeners and clear every reference it set.
 */
package com.belvono.starcity.ui.common.feed.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class VoteInWaveDialogFragment_ViewBinding implements Unbinder {
  private VoteInWaveDialogFragment target;

  private View viewBtnSend;

  private View viewClickLayout;

  @UiThread
  public VoteInWaveDialogFragment_ViewBinding(final VoteInWaveDialogFragment target, View source) {
    this.target = target;

    View view;
    target.voteTitleText = Utils.findRequiredViewAsType(source, R.id.text_vote_title, "field 'voteTitleText'", TextView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    viewBtnSend = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, which keeps a double tap from
    // sending the vote twice.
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
    VoteInWaveDialogFragment target = this.target;
    // The target is nulled first, so a second unbind call fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteTitleText = null;
    target.contentEditText = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // fragment through their click listeners.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewClickLayout.setOnClickListener(null);
    viewClickLayout = null;
  }
}
