/*
 * Click listener tied to one pack when created. It asks the pack adapter to open that pack's
 * screen, and instances come only from create.
 */
package com.belvono.starcity.ui.emoticon.adapter;

import android.view.View;

import com.belvono.starcity.model.EmoticonPack;


/* package */ final class EmoticonPackItemClickListener implements View.OnClickListener {
  private final EmoticonPackAdapter adapter;
  private final EmoticonPack pack;

  private EmoticonPackItemClickListener(EmoticonPackAdapter adapter, EmoticonPack pack) {
    this.adapter = adapter;
    this.pack = pack;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed along, although the adapter's method does not read it.
    adapter.startPackActivity(pack, view);
  }

  public static View.OnClickListener create(EmoticonPackAdapter adapter, EmoticonPack pack) {
    return new EmoticonPackItemClickListener(adapter, pack);
  }
}
