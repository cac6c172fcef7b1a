/*
 * Click listener that holds one MomentInfoBarView and routes every click, with the clicked view,
 * to that bar's onAvatarClick; create is the only way to obtain one.
 */
package com.belvono.starcity.ui.common.feed.moment;

import android.view.View;

final class InfoBarClickListener implements View.OnClickListener {

  private final MomentInfoBarView infoBar;

  private InfoBarClickListener(MomentInfoBarView infoBar) {
    this.infoBar = infoBar;
  }

  public static View.OnClickListener create(MomentInfoBarView infoBar){
    return wrap(infoBar);
  }

  @Override public void onClick(View v) {
    infoBar.onAvatarClick(v);
  }

  private static View.OnClickListener wrap(MomentInfoBarView infoBar){
    return new InfoBarClickListener(infoBar);
  }
}
