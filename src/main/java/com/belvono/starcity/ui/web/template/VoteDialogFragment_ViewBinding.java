/*
 * Binds VoteDialogFragment's title text and content input from the fragment's view. Clicks on the
 * click layout and the submit button go to the fragment's onClick(View) with the clicked view.
 * There is only the two-argument constructor, so the caller must supply the source view. unbind
 * clears both fields, detaches both listeners and throws IllegalStateException if called a second
 * time.
 */
package com.belvono.starcity.ui.web.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class VoteDialogFragment_ViewBinding implements Unbinder {
  private VoteDialogFragment target;

  private View clickLayout;

  private View submitButton;

  @UiThread
  public VoteDialogFragment_ViewBinding(final VoteDialogFragment target, View source) {
    this.target = target;

    View view;
    target.voteTitleText = Utils.findRequiredViewAsType(source, R.id.text_vote_title, "field 'voteTitleText'", TextView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_layout, "method 'onClick'");
    clickLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitButton = view;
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
    VoteDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteTitleText = null;
    target.contentEditText = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment, so these
    // views no longer keep it reachable.
    clickLayout.setOnClickListener(null);
    clickLayout = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
