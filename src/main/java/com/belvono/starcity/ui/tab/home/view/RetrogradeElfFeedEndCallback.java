/*
 * AnimCallback whose onFinish calls endFeedAnim on the captured RetrogradeElfView, so the view
 * learns when the feed animation has finished.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfFeedEndCallback implements RetrogradeElfView.AnimCallback {
  private final RetrogradeElfView target;

  private RetrogradeElfFeedEndCallback(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void onFinish() {
    target.endFeedAnim();
  }

  public static RetrogradeElfView.AnimCallback create(RetrogradeElfView target) {
    return new RetrogradeElfFeedEndCallback(target);
  }
}
