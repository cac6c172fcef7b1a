/*
 * Defines the two sides of the matching screen: the presenter drives paging, refresh, reset and
 * bill loading, and reports its results back only through the View methods.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.MatchFilterInfo;
import com.belvono.starcity.model.request.MatchFilterRequest;

import java.util.List;

public interface MatchingContract {

    interface View {
        void showFilter(MatchFilterInfo info);

        void showCityName(String cityName);

        void showUsers(List<User> users);

        void showOnlineCount(int onlineCount);

        /**
         * In MatchingPresenter, verified is true only for response code 3, and billId and total
         * come from the response's bill.
         */
        void showStardustBill(int billId, int total, boolean verified);

        void hideLoading();

        void appendUsers(List<User> users);

        boolean hasMore();

        boolean isLoadingMore();

        void showNoMore();

        void showLoadingMore();

        void showLoadError();

        void hideRefreshing();

        void showRefreshing();
    }

    interface Presenter {
        void loadMore(boolean active, MatchFilterRequest request);

        void refresh(boolean active, MatchFilterRequest request);

        void reset();

        void loadSynastryBill();
    }
}
