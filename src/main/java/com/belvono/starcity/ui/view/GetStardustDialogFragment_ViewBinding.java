package com.belvono.starcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

/**
 * Assigns GetStardustDialogFragment's two bound TextViews from the inflated dialog view and clears
 * them again on unbind.
 */
public class GetStardustDialogFragment_ViewBinding implements Unbinder {
  private GetStardustDialogFragment target;

  /**
   * The fragment is not a View, so the root to search must be passed in as source.
   */
  @UiThread
  public GetStardustDialogFragment_ViewBinding(GetStardustDialogFragment target, View source) {
    this.target = target;

    // If a view with the ID is missing or has the wrong type, the lookup throws an exception
    // naming the field.
    target.mStarDustCount = Utils.findRequiredViewAsType(source, R.id.star_dust_count, "field 'mStarDustCount'", TextView.class);
    target.mStarDustText = Utils.findRequiredViewAsType(source, R.id.star_dust_text, "field 'mStarDustText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetStardustDialogFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStarDustCount = null;
    target.mStarDustText = null;
  }
}
