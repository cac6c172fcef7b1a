/*
 * Editor action listener that forwards the text view, action id and key event unchanged to
 * onCommentEditorAction on the captured LiveRootView. It returns that method's result as the
 * handled flag.
 */
package com.belvono.starcity.ui.live.view;

import android.view.KeyEvent;
import android.widget.TextView;

final class RootEditorActionListener implements TextView.OnEditorActionListener {
  private final LiveRootView rootView;

  private RootEditorActionListener(LiveRootView rootView) {
    this.rootView = rootView;
  }

  public static TextView.OnEditorActionListener create(LiveRootView rootView) {
    return new RootEditorActionListener(rootView);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return rootView.onCommentEditorAction(v, actionId, event);
  }
}
