/*
 * Runnable that holds one LiveBigGiftView$2 instance and calls nextHit on it when run. It has no
 * other state.
 */
package com.belvono.starcity.ui.live.view;

final class BigGiftDismissTask implements Runnable {
  private final LiveBigGiftView$2 owner;

  private BigGiftDismissTask(LiveBigGiftView$2 owner) {
    this.owner = owner;
  }

  public static Runnable create(LiveBigGiftView$2 owner) {
    return new BigGiftDismissTask(owner);
  }

  @Override
  public void run() {
    owner.nextHit();
  }
}
