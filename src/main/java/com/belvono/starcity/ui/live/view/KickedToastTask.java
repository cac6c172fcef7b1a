package com.belvono.starcity.ui.live.view;

/**
 * Runnable that calls showKickedToast on the root view when run.
 */
final class RootViewRefreshTask implements Runnable {
  private final LiveRootView rootView;

  private RootViewRefreshTask(LiveRootView rootView) {
    this.rootView = rootView;
  }

  public static Runnable create(LiveRootView rootView) {
    return new RootViewRefreshTask(rootView);
  }

  @Override
  public void run() {
    rootView.showKickedToast();
  }
}
