/*
 * Binds SelectHoroscopeActivity's mRecyclerView to the recycler_view view found under a root view,
 * by default the window's decor view, and clears the field on unbind. The target is held only
 * until unbind.
 */
package com.belvono.starcity.ui.transit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class SelectHoroscopeActivity_ViewBinding implements Unbinder {
  private SelectHoroscopeActivity target;

  @UiThread
  public SelectHoroscopeActivity_ViewBinding(SelectHoroscopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHoroscopeActivity_ViewBinding(SelectHoroscopeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, naming the field in
    // the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHoroscopeActivity target = this.target;
    // Unbind may run only once; a second call throws because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
