/*
 * AnimCallback whose onFinish calls dismissTalk on the captured RetrogradeElfView, so a finished
 * animation ends by dismissing the talk.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfTalkDismissCallback implements RetrogradeElfView.AnimCallback {
  private final RetrogradeElfView target;

  private RetrogradeElfTalkDismissCallback(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void onFinish() {
    target.dismissTalk();
  }

  public static RetrogradeElfView.AnimCallback create(RetrogradeElfView target) {
    return new RetrogradeElfTalkDismissCallback(target);
  }
}
