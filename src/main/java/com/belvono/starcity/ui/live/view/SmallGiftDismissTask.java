package com.belvono.starcity.ui.live.view;

/**
 * Runnable that calls playNextHit on the captured LiveSmallGiftView$2 owner.
 */
final class SmallGiftDismissTask implements Runnable {
  private final LiveSmallGiftView$2 owner;

  private SmallGiftDismissTask(LiveSmallGiftView$2 owner) {
    this.owner = owner;
  }

  public static Runnable create(LiveSmallGiftView$2 owner) {
    return new SmallGiftDismissTask(owner);
  }

  @Override
  public void run() {
    owner.playNextHit();
  }
}
