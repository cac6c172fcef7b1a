/*
 * Holds one pack from creation and, on click, asks the user's pack adapter to open it. Instances
 * come only through create.
 */
package com.belvono.starcity.ui.emoticon.adapter;

import android.view.View;

import com.belvono.starcity.model.EmoticonPack;


/* package */ final class MyEmoticonPackItemClickListener implements View.OnClickListener {
  private final MyEmoticonPackAdapter adapter;
  private final EmoticonPack pack;

  private MyEmoticonPackItemClickListener(MyEmoticonPackAdapter adapter, EmoticonPack pack) {
    this.adapter = adapter;
    this.pack = pack;
  }

  @Override
  public void onClick(View view) {
    adapter.startPackActivity(pack, view);
  }

  public static View.OnClickListener create(MyEmoticonPackAdapter adapter, EmoticonPack pack) {
    return new MyEmoticonPackItemClickListener(adapter, pack);
  }
}
