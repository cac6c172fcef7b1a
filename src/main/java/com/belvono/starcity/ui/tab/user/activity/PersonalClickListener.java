/*
 * Click handler that hands the clicked view to the personal activity's openAlbumPhoto, keeping a
 * strong reference to that activity for as long as the view holds the listener.
 */
package com.belvono.starcity.ui.tab.user.activity;

import android.view.View;

final class PersonalClickListener implements View.OnClickListener {
  private final PersonalActivity activity;

  private PersonalClickListener(PersonalActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PersonalActivity activity) {
    return new PersonalClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.openAlbumPhoto(view);
  }
}
