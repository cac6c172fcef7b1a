/*
 * Click listener that holds a LiveRootView. It hands every click, with the clicked view, to
 * hideKeyboardOnClick on that root view.
 */
package com.belvono.starcity.ui.live.view;

import android.view.View;

final class RootViewClickListener implements View.OnClickListener {
  private final LiveRootView rootView;

  private RootViewClickListener(LiveRootView rootView) {
    this.rootView = rootView;
  }

  public static View.OnClickListener create(LiveRootView rootView) {
    return new RootViewClickListener(rootView);
  }

  @Override
  public void onClick(View v) {
    rootView.hideKeyboardOnClick(v);
  }
}
