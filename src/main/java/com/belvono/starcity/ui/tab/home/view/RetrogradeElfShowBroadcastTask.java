/*
 * Runnable that calls showDetailBroadcast on the RetrogradeElfView passed to create, letting the
 * broadcast detail be shown from a scheduled task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfShowBroadcastTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfShowBroadcastTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.showDetailBroadcast();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfShowBroadcastTask(target);
  }
}
