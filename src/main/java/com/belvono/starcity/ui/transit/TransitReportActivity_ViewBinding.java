/*
 * Finds the views in a source view, stores the recycler view in the activity's field and gives
 * each button its own debouncing listener that passes the clicked view to the activity's onClick.
 * A required id missing from the source makes binding fail with the quoted description. unbind
 * must follow binding exactly once: it clears the field and both listeners, and a second call
 * throws.
 */
package com.belvono.starcity.ui.transit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * ButterKnife binding for the report screen: the module list, and the back and share buttons
 * routed to onClick.
 */
public class TransitReportActivity_ViewBinding implements Unbinder {
  private TransitReportActivity target;

  private View viewBack;

  private View viewShare;

  @UiThread
  public TransitReportActivity_ViewBinding(TransitReportActivity target) {
    // Using the decor view as the source searches the activity's whole window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitReportActivity_ViewBinding(final TransitReportActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    viewBack = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewShare = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransitReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call fails the check above and throws.
    this.target = null;

    target.mRecyclerView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
