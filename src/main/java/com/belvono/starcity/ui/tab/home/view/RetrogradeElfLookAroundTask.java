/*
 * Runnable that calls playLookAroundAnim on the RetrogradeElfView passed to create, so the
 * look-around animation can be started from a task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfLookAroundTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfLookAroundTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.playLookAroundAnim();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfLookAroundTask(target);
  }
}
