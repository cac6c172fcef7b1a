/*
 * Holds one payload string and, on every click, passes it together with the clicked view to
 * BannerSynastryModuleHolder.routeTo.
 */
package com.belvono.starcity.ui.tab.home.holder;

import android.view.View;

final class BannerSynastryClickListener implements View.OnClickListener {
  private final String payload;

  private BannerSynastryClickListener(String payload) {
    this.payload = payload;
  }

  public static View.OnClickListener of(String payload) {
    return new BannerSynastryClickListener(payload);
  }

  private static View.OnClickListener create(String payload) {
    return new BannerSynastryClickListener(payload);
  }

  @Override
  public void onClick(View view) {
    BannerSynastryModuleHolder.routeTo(payload, view);
  }
}
