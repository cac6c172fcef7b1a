package com.belvono.starcity.ui.tab.home.view;

/**
 * Each run calls the target's hideDetailDialog. The target stays referenced while this task is
 * held.
 */
final class RetrogradeElfResumeTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfResumeTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.hideDetailDialog();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfResumeTask(target);
  }
}
