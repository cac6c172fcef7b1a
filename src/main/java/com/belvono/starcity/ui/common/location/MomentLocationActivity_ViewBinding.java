/*
 * Binds a moment-location activity's views from its window decor view. The location list and the
 * progress layout go into the activity's fields. The back and search buttons both send clicks to
 * the activity's onClick with the clicked view. unbind clears both fields and both listeners, and
 * it can run only once.
 */
package com.belvono.starcity.ui.common.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class MomentLocationActivity_ViewBinding implements Unbinder {
  private MomentLocationActivity target;

  private View backButton;

  private View searchButton;

  @UiThread
  public MomentLocationActivity_ViewBinding(MomentLocationActivity target) {
    // Looks views up under the window's decor view, so the content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentLocationActivity_ViewBinding(final MomentLocationActivity target, View source) {
    this.target = target;

    View view;
    // Only these two views become fields. The buttons are bound for clicks alone, so the activity
    // holds no reference to them.
    target.locationRecyclerView = Utils.findRequiredViewAsType(source, R.id.location_recycler_view, "field 'locationRecyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchButton = view;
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
    MomentLocationActivity target = this.target;
    // A second unbind fails here, because the first one nulled target before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationRecyclerView = null;
    target.progressLayout = null;

    // Removing the listeners keeps the buttons from calling into the activity once it is unbound.
    backButton.setOnClickListener(null);
    backButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
