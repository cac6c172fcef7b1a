/*
 * Runnable that calls hideDetailDialog on the RetrogradeElfView passed to create, so hiding the
 * detail dialog can be deferred as a task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfHideDetailTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfHideDetailTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.hideDetailDialog();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfHideDetailTask(target);
  }
}
