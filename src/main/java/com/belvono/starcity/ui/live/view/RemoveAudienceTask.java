/*
 * Runnable that fixes a LiveRootView and an int index at creation. When run, it calls
 * removeAudience with that index, so the removal can be deferred.
 */
package com.belvono.starcity.ui.live.view;

final class RemoveAudienceTask implements Runnable {
  private final LiveRootView rootView;
  private final int index;

  private RemoveAudienceTask(LiveRootView rootView, int index) {
    this.rootView = rootView;
    this.index = index;
  }

  public static Runnable create(LiveRootView rootView, int index) {
    return new RemoveAudienceTask(rootView, index);
  }

  @Override
  public void run() {
    rootView.removeAudience(index);
  }
}
