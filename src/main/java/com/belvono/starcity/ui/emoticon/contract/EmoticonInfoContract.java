/*
 * Presenter and view for one emoticon's details plus its pack, where the pack area is either shown
 * with data or hidden.
 */
package com.belvono.starcity.ui.emoticon.contract;

import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.model.EmoticonPack;

public interface EmoticonInfoContract {
  interface Presenter {
    void loadEmoticonInfo(int imageId);
    void loadEmoticonPackInfo(int groupId);
  }

  interface View {
    void checkEmoticonInfo(Emoticon emoticon);
    void showEmoticonPackInfo(EmoticonPack data);
    void hideEmoticonPackInfo();
  }
}
