/*
 * Routes a click on the attached view to the emoticon store activity's search handler. Instances
 * come only from create.
 */
package com.belvono.starcity.ui.emoticon;

import android.view.View;


/* package */ final class EmoticonStoreClickListener implements View.OnClickListener {
  private final EmoticonStoreActivity activity;

  private EmoticonStoreClickListener(EmoticonStoreActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onSearchClick(view);
  }

  public static View.OnClickListener create(EmoticonStoreActivity activity) {
    return new EmoticonStoreClickListener(activity);
  }
}
