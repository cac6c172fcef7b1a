package com.belvono.starcity.ui.tab.home.view;

/**
 * Each run calls the target's hideMenu. The target stays referenced while queued.
 */
final class RetrogradeElfRefreshTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfRefreshTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.hideMenu();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfRefreshTask(target);
  }
}
