/*
 * Runnable that holds a LiveRootView and an audience list. When it runs, it passes that same list
 * to updateAudienceList on the view.
 */
package com.belvono.starcity.ui.live.view;

import java.util.List;

final class AudienceListTask implements Runnable {
  private final LiveRootView rootView;
  private final List items;

  private AudienceListTask(LiveRootView rootView, List items) {
    this.rootView = rootView;
    this.items = items;
  }

  public static Runnable create(LiveRootView rootView, List items) {
    return new AudienceListTask(rootView, items);
  }

  @Override
  public void run() {
    rootView.updateAudienceList(items);
  }
}
