/*
 * AnimCallback whose onFinish calls endLookAroundAnim on the captured RetrogradeElfView, so the
 * view is told when the look-around animation finishes.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfLookAroundEndCallback implements RetrogradeElfView.AnimCallback {
  private final RetrogradeElfView target;

  private RetrogradeElfLookAroundEndCallback(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void onFinish() {
    target.endLookAroundAnim();
  }

  public static RetrogradeElfView.AnimCallback create(RetrogradeElfView target) {
    return new RetrogradeElfLookAroundEndCallback(target);
  }
}
