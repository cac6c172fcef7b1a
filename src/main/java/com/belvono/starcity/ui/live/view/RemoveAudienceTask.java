package com.belvono.starcity.ui.live.view;

/**
 * Runnable that removes the audience at the index fixed when the task was created.
 */
final class RootIndexTask implements Runnable {
  private final LiveRootView rootView;
  private final int index;

  private RootIndexTask(LiveRootView rootView, int index) {
    this.rootView = rootView;
    this.index = index;
  }

  public static Runnable create(LiveRootView rootView, int index) {
    return new RootIndexTask(rootView, index);
  }

  @Override
  public void run() {
    rootView.removeAudience(index);
  }
}
