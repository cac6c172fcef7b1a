/*
 * Presenter and view for a pack list loaded page by page.
 */
package com.belvono.starcity.ui.emoticon.contract;

import com.belvono.starcity.model.EmoticonPack;

import java.util.List;

public interface EmoticonPackPagingContract {
  interface Presenter {
    void loadFirstPage();
    void loadNextPage();
  }

  interface View {
    /**
     * The presenter passes keepOld false for the first page and true for each later page.
     */
    void setEmoticonPackList(List<EmoticonPack> data, boolean keepOld);
    void setEmptyView();
  }
}
