/*
 * Runnable that calls hideMenu on the RetrogradeElfView given to create, allowing the menu to be
 * hidden from a posted task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfHideMenuTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfHideMenuTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.hideMenu();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfHideMenuTask(target);
  }
}
