/*
 * Click listener that captures a LiveRemindItemView and one User when built. On each click it
 * calls openUserPage with that same user and the clicked view, so separate listeners keep separate
 * users.
 */
package com.belvono.starcity.ui.live.view;

import android.view.View;

import com.belvono.starcity.model.User;

final class RemindItemClickListener implements View.OnClickListener {
  private final LiveRemindItemView remindView;
  private final User user;

  private RemindItemClickListener(LiveRemindItemView remindView, User user) {
    this.remindView = remindView;
    this.user = user;
  }

  public static View.OnClickListener create(LiveRemindItemView remindView, User user) {
    return new RemindItemClickListener(remindView, user);
  }

  @Override
  public void onClick(View v) {
    remindView.openUserPage(user, v);
  }
}
