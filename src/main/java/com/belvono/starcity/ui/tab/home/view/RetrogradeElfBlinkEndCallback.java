/*
 * Animation-end callback that calls endBlinkAnim on the RetrogradeElfView captured by create
 * whenever its onFinish fires, making one call per onFinish.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfBlinkEndCallback implements RetrogradeElfView.AnimCallback {
  private final RetrogradeElfView target;

  private RetrogradeElfBlinkEndCallback(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void onFinish() {
    target.endBlinkAnim();
  }

  public static RetrogradeElfView.AnimCallback create(RetrogradeElfView target) {
    return new RetrogradeElfBlinkEndCallback(target);
  }
}
