package com.belvono.starcity.ui.live.view;

/**
 * Runnable that calls playNextHit on the captured GiftHitSpringListener owner.
 */
final class SmallGiftDismissTask implements Runnable {
  private final GiftHitSpringListener owner;

  private SmallGiftDismissTask(GiftHitSpringListener owner) {
    this.owner = owner;
  }

  public static Runnable create(GiftHitSpringListener owner) {
    return new SmallGiftDismissTask(owner);
  }

  @Override
  public void run() {
    owner.playNextHit();
  }
}
