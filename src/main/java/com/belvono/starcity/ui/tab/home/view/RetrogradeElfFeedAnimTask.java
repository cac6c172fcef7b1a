/*
 * Runnable that calls playFeedAnim on the RetrogradeElfView passed to create, so the feed
 * animation can run as a scheduled task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfFeedAnimTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfFeedAnimTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.playFeedAnim();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfFeedAnimTask(target);
  }
}
