/*
 * Runnable that calls refreshGuardianCards on the RetrogradeElfView given to create, so the
 * guardian cards can be refreshed from a task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfUpdateTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfUpdateTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.refreshGuardianCards();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfUpdateTask(target);
  }
}
