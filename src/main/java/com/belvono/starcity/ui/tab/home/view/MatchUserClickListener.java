/*
 * Opens a profile on click. It captures a MatchView and a User when create is called, and later
 * passes that same User and the clicked view to openProfile.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.view.View;

import com.belvono.starcity.model.User;

final class MatchUserClickListener implements View.OnClickListener {
  private final MatchView target;

  private final User user;

  private MatchUserClickListener(MatchView target, User user) {
    this.target = target;
    this.user = user;
  }

  @Override
  public void onClick(View view) {
    target.openProfile(user, view);
  }

  public static View.OnClickListener create(MatchView target, User user) {
    return new MatchUserClickListener(target, user);
  }
}
