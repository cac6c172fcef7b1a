package com.belvono.starcity.ui.tab.home.view;

/**
 * Each run calls the target's playCryAnim. The target stays referenced while queued.
 */
final class RetrogradeElfReloadTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfReloadTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.playCryAnim();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfReloadTask(target);
  }
}
