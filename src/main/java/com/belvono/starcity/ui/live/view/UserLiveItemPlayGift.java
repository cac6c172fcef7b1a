/*
 * Runnable that calls showGiftAnimation on the captured UserLiveItemView. startGiftAnimation posts
 * it, so the animation starts from the view's message queue.
 */
package com.belvono.starcity.ui.live.view;

final class UserLiveItemPlayGift implements Runnable {
  private final UserLiveItemView itemView;

  private UserLiveItemPlayGift(UserLiveItemView itemView) {
    this.itemView = itemView;
  }

  public static Runnable create(UserLiveItemView itemView) {
    return new UserLiveItemPlayGift(itemView);
  }

  @Override
  public void run() {
    itemView.showGiftAnimation();
  }
}
