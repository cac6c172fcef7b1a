/*
 * Runnable that calls showAttention on the RetrogradeElfView passed to create, so that call can be
 * posted or delayed like any other task.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfShowAttentionTask implements Runnable {
  private final RetrogradeElfView target;

  private RetrogradeElfShowAttentionTask(RetrogradeElfView target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.showAttention();
  }

  public static Runnable create(RetrogradeElfView target) {
    return new RetrogradeElfShowAttentionTask(target);
  }
}
