/*
 * Connects ContactsShareActivity's view fields to views found in its layout and routes taps on the
 * done button to onClick through a debouncing listener. unbind clears those fields and detaches
 * the click listener. A second unbind throws IllegalStateException.
 */
package com.belvono.starcity.ui.share.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class ContactsShareActivity_ViewBinding implements Unbinder {
  private ContactsShareActivity target;

  /**
   * Keeps the done button so unbind can remove its click listener.
   */
  private View view2131755309;

  @UiThread
  public ContactsShareActivity_ViewBinding(ContactsShareActivity target) {
    // Looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsShareActivity_ViewBinding(final ContactsShareActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mDoneButton' and method 'onClick'");
    target.mDoneButton = Utils.castView(view, R.id.btn_done, "field 'mDoneButton'", TextView.class);
    view2131755309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
    target.mEditBottomLine = Utils.findRequiredViewAsType(source, R.id.line_edit, "field 'mEditBottomLine'", ImageView.class);
    target.mFocusLayout = Utils.findRequiredViewAsType(source, R.id.et_focus_layout, "field 'mFocusLayout'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsShareActivity target = this.target;
    // The target is nulled after the first unbind, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoneButton = null;
    target.mSearchEditText = null;
    target.mEditBottomLine = null;
    target.mFocusLayout = null;
    target.mRecyclerView = null;

    view2131755309.setOnClickListener(null);
    view2131755309 = null;
  }
}
