/*
 * Connects WaveDetailActivity to its layout: it finds the recycler view and resend button in the
 * window's decor view or in a given root, and routes button clicks through a debouncing listener
 * to the activity's onClick. unbind nulls both fields and detaches the listener, and it can run
 * only once.
 */
package com.belvono.starcity.ui.tab.wave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class WaveDetailActivity_ViewBinding implements Unbinder {
  private WaveDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been cleared.
   */
  private View viewResend;

  @UiThread
  public WaveDetailActivity_ViewBinding(WaveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaveDetailActivity_ViewBinding(final WaveDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The resend button needs no cast because the activity declares the field as a plain View.
    view = Utils.findRequiredView(source, R.id.btn_resend, "field 'resendButton' and method 'onClick'");
    target.resendButton = view;
    viewResend = view;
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
    WaveDetailActivity target = this.target;
    // A second call fails instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.resendButton = null;

    viewResend.setOnClickListener(null);
    viewResend = null;
  }
}
