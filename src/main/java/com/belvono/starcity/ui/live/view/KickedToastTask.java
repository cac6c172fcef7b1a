/*
 * Runnable that holds a LiveRootView and calls its showKickedToast when run, so the toast can be
 * posted for later.
 */
package com.belvono.starcity.ui.live.view;

final class KickedToastTask implements Runnable {
  private final LiveRootView rootView;

  private KickedToastTask(LiveRootView rootView) {
    this.rootView = rootView;
  }

  public static Runnable create(LiveRootView rootView) {
    return new KickedToastTask(rootView);
  }

  @Override
  public void run() {
    rootView.showKickedToast();
  }
}
