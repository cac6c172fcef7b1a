/*
 * Runnable that wraps a LiveTopInfoView so that showFollowTip can be scheduled and later called on
 * that view when run.
 */
package com.belvono.starcity.ui.live.view;

final class FollowTipTask implements Runnable {
  private final LiveTopInfoView topInfoView;

  private FollowTipTask(LiveTopInfoView topInfoView) {
    this.topInfoView = topInfoView;
  }

  public static Runnable create(LiveTopInfoView topInfoView) {
    return new FollowTipTask(topInfoView);
  }

  @Override
  public void run() {
    topInfoView.showFollowTip();
  }
}
