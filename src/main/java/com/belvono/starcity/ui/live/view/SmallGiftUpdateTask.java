/*
 * Runnable that captures a LiveSmallGiftView and a gift list. Running it calls startGifts with
 * that list, so the update can be posted; it has the same shape as BigGiftUpdateTask, but for the
 * small gift view.
 */
package com.belvono.starcity.ui.live.view;

import java.util.List;

final class SmallGiftUpdateTask implements Runnable {
  private final LiveSmallGiftView smallGiftView;
  private final List giftList;

  private SmallGiftUpdateTask(LiveSmallGiftView smallGiftView, List giftList) {
    this.smallGiftView = smallGiftView;
    this.giftList = giftList;
  }

  public static Runnable create(LiveSmallGiftView smallGiftView, List giftList) {
    return new SmallGiftUpdateTask(smallGiftView, giftList);
  }

  @Override
  public void run() {
    smallGiftView.startGifts(giftList);
  }
}
