/*
 * Connects the btn_starcity_circle button to onStarCityCircleClick through a debouncing click
 * listener, on top of the parent binding's wiring. unbind detaches this listener and then hands
 * over to the parent.
 */
package com.belvono.starcity.ui.share.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvono.starcity.R;

public class LiveShareActivity_ViewBinding extends MyShareActivity_ViewBinding {
  private LiveShareActivity target;

  private View viewStarcityCircle;

  @UiThread
  public LiveShareActivity_ViewBinding(LiveShareActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveShareActivity_ViewBinding(final LiveShareActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the message names the bound method.
    view = Utils.findRequiredView(source, R.id.btn_starcity_circle, "method 'onStarCityCircleClick'");
    viewStarcityCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStarCityCircleClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. This class clears its own listener before the parent unbinds.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewStarcityCircle.setOnClickListener(null);
    viewStarcityCircle = null;

    super.unbind();
  }
}
