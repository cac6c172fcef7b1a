/*
 * Runnable whose run calls playCryAnim on the RetrogradeElfView given to create, so the cry
 * animation can be queued as a task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfCryAnimTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfCryAnimTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.playCryAnim();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfCryAnimTask(target);
  }
}
