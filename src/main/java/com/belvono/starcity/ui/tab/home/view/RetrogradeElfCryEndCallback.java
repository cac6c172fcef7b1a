/*
 * AnimCallback whose onFinish calls endCryAnim on the captured RetrogradeElfView, letting the view
 * react when the cry animation reports it has finished.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfCryEndCallback implements RetrogradeElfView.AnimCallback {
  private final RetrogradeElfView target;

  private RetrogradeElfCryEndCallback(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void onFinish() {
    target.endCryAnim();
  }

  public static RetrogradeElfView.AnimCallback create(RetrogradeElfView target) {
    return new RetrogradeElfCryEndCallback(target);
  }
}
