/*
 * Presenter and view for one pack's details, loaded by group id, with a single failure callback.
 */
package com.belvono.starcity.ui.emoticon.contract;

import com.belvono.starcity.model.EmoticonPack;

public interface EmoticonPackInfoContract {
  interface Presenter {
    void loadEmoticonPackInfo(int groupId);
  }

  interface View {
    void updateData(EmoticonPack data);
    void getEmoticonPackInfoFailure();
  }
}
