/*
 * Runnable that calls showMenu on the RetrogradeElfView given to create, so showing the menu can
 * be queued as a task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfShowMenuTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfShowMenuTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.showMenu();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfShowMenuTask(target);
  }
}
