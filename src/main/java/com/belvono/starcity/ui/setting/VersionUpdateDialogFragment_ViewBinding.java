/*
 * Connects VersionUpdateDialogFragment to its inflated layout. The constructor looks up the
 * cancel, thumbnail, description and content views by id, assigns them to the fragment's fields,
 * and sends taps on cancel and update to the fragment's onClick through debouncing listeners.
 * unbind reverses this by clearing the fields and removing both listeners. A second unbind throws
 * IllegalStateException.
 */
package com.belvono.starcity.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;

public class VersionUpdateDialogFragment_ViewBinding implements Unbinder {
  private VersionUpdateDialogFragment target;

  private View cancelView;

  private View updateView;

  @UiThread
  public VersionUpdateDialogFragment_ViewBinding(final VersionUpdateDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks the
    // id, so a layout change surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onClick'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    // The cancel and update views are kept so unbind can detach their listeners.
    cancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mUpdateThumb = Utils.findRequiredViewAsType(source, R.id.update_thumb, "field 'mUpdateThumb'", SimpleDraweeView.class);
    target.mUpdateDesc = Utils.findRequiredViewAsType(source, R.id.update_desc, "field 'mUpdateDesc'", TextView.class);
    target.mDialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'mDialogContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.update, "method 'onClick'");
    updateView = view;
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
    VersionUpdateDialogFragment target = this.target;
    // Clearing target first makes this guard reject any later unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mUpdateThumb = null;
    target.mUpdateDesc = null;
    target.mDialogContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
