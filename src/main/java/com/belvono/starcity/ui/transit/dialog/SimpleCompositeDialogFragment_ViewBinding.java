/*
 * Binds the fragment's layout: it looks up the required web view into mWebView and puts debounced
 * click listeners on the close, full-composite and share buttons, all routed to the fragment's
 * single onClick, which switches on view id. unbind clears the target and every listener so the
 * destroyed view keeps no reference to the fragment; a second unbind throws.
 */
package com.belvono.starcity.ui.transit.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.web.view.MyWebView;

public class SimpleCompositeDialogFragment_ViewBinding implements Unbinder {
  private SimpleCompositeDialogFragment target;

  private View viewBtnClose;

  private View viewBtnFullComposite;

  private View viewBtnShare;

  @UiThread
  public SimpleCompositeDialogFragment_ViewBinding(final SimpleCompositeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the field or
    // method in that error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", MyWebView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full_composite, "method 'onClick'");
    viewBtnFullComposite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleCompositeDialogFragment target = this.target;
    // target also serves as the bound flag: null means the bindings were already cleared, which
    // the fragment's onDestroyView does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnFullComposite.setOnClickListener(null);
    viewBtnFullComposite = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
