/*
 * Each instance is fixed to one emoticon pack when created. A click on its view reports that pack
 * and the clicked view to the emoticon activity.
 */
package com.belvono.starcity.ui.emoticon;

import android.view.View;

import com.belvono.starcity.model.EmoticonPack;


/* package */ final class EmoticonPackClickListener implements View.OnClickListener {
  private final EmoticonActivity activity;
  private final EmoticonPack pack;

  private EmoticonPackClickListener(EmoticonActivity activity, EmoticonPack pack) {
    this.activity = activity;
    this.pack = pack;
  }

  @Override
  public void onClick(View view) {
    // The pack comes first in the call, reversing the order of the listener's own parameters.
    activity.onPackClick(pack, view);
  }

  public static View.OnClickListener create(EmoticonActivity activity, EmoticonPack pack) {
    return new EmoticonPackClickListener(activity, pack);
  }
}
