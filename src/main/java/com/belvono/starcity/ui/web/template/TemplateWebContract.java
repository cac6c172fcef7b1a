/*
 * Holds the two MVP interfaces for the template web page. The View, implemented by
 * TemplateWebActivity, receives HTML to load, JSON to push into the page, and vote outcomes. The
 * Presenter loads fate, vote and live synastry data. The View is given its Presenter through
 * setPresenter.
 */
package com.belvono.starcity.ui.web.template;

import android.content.Context;

import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

/**
 * Presenter层和View层的接口
 */
public class TemplateWebContract {
    interface View extends BaseView<Presenter> {
        /**
         * Gives the page HTML together with the base URL it should resolve against.
         */
        void startWebView(final String baseUrl, final String jsonData);
        /**
         * templateType picks the page handler: 1 for fate, 2 for vote, 3 for live synastry.
         */
        void updateWebData(int templateType, String data);
        /**
         * Called after a vote succeeds so that the View can ask for the vote result.
         */
        void onVoteSuccess();
        void showVoteResult(String jsonData);
        void showErrorView();
    }

    interface Presenter extends BasePresenter {
        void showFatePage(Context context);

        /**
         * 显示投票详情
         *
         * @param context Context
         * @param id      page id
         */
        void showVotePage(Context context, int id);

        void loadVoteResult(Context context, int articleId);

        void fetchVoteData(long userId);

        void showLiveCompositePage(Context context, int liveId);

        void fetchLiveSynastryData(int liveId);

        void fetchFateData();

        /**
         * The activity passes its template type here after each page load.
         */
        void setCompositeId(int compositeId);
    }
}
