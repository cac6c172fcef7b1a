/*
 * Pairs a presenter that loads, expands and keyword-filters a list of recent users with a view
 * that displays either the list or search results.
 */
package com.belvono.starcity.ui.share.activity;

import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

public class MyShareContract {
    interface Presenter extends BasePresenter {
        void getRecentUserIdList(int from);

        void showFullRecentUserList();

        void searchRecentUserListWithKeyWords(String keyword);
    }

    interface View extends BaseView<MyShareContract.Presenter> {
        /**
         * Only the full list is annotated non-null; search results carry no such annotation.
         */
        void showRecentUserList(@org.jetbrains.annotations.NotNull List<PeerInterface> list);

        void showSearchResult(List<PeerInterface> list);
    }
}
