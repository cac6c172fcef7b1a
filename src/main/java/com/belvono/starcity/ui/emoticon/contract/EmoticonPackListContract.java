/*
 * Presenter and view for a one-shot list of packs that either fills the list or shows an empty
 * view.
 */
package com.belvono.starcity.ui.emoticon.contract;

import com.belvono.starcity.model.EmoticonPack;

import java.util.List;

public interface EmoticonPackListContract {
  interface Presenter {
    void loadEmoticonPackList();
  }

  interface View {
    void setEmoticonPackList(List<EmoticonPack> data);
    void setEmptyView();
  }
}
