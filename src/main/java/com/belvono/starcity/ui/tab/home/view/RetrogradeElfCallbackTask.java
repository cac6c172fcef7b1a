/*
 * Wraps any RetrogradeElfView.AnimCallback in a Runnable, so running the task invokes that
 * callback's onFinish wherever a Runnable is accepted.
 */
package com.belvono.starcity.ui.tab.home.view;

final class RetrogradeElfCallbackTask implements Runnable {
  private final RetrogradeElfView.AnimCallback callback;

  private RetrogradeElfCallbackTask(RetrogradeElfView.AnimCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onFinish();
  }

  public static Runnable create(RetrogradeElfView.AnimCallback callback) {
    return new RetrogradeElfCallbackTask(callback);
  }
}
