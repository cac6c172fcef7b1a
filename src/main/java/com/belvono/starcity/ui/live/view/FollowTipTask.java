package com.belvono.starcity.ui.live.view;

/**
 * Runnable that calls showFollowTip on the top info view when run.
 */
final class TopInfoRefreshTask implements Runnable {
  private final LiveTopInfoView topInfoView;

  private TopInfoRefreshTask(LiveTopInfoView topInfoView) {
    this.topInfoView = topInfoView;
  }

  public static Runnable create(LiveTopInfoView topInfoView) {
    return new TopInfoRefreshTask(topInfoView);
  }

  @Override
  public void run() {
    topInfoView.showFollowTip();
  }
}
