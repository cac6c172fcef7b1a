/*
 * Runnable that calls RetrogradeElfView.playBlinkAnim when run, so the blink animation can be
 * posted or delayed as a task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfBlinkAnimTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfBlinkAnimTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.playBlinkAnim();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfBlinkAnimTask(target);
  }
}
