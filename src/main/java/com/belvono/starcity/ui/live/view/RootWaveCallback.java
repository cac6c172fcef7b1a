/*
 * Adapter from WaveEditText's enter-click callback to LiveRootView. Each onEnterClicked call
 * triggers sendComment, with no arguments, on the captured root view.
 */
package com.belvono.starcity.ui.live.view;

import com.belvono.starcity.ui.wave.view.WaveEditText;

final class RootWaveCallback implements WaveEditText.OnEnterClickListener {
  private final LiveRootView rootView;

  private RootWaveCallback(LiveRootView rootView) {
    this.rootView = rootView;
  }

  public static WaveEditText.OnEnterClickListener create(LiveRootView rootView) {
    return new RootWaveCallback(rootView);
  }

  @Override
  public void onEnterClicked() {
    rootView.sendComment();
  }
}
