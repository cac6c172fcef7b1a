/*
 * Declares the contract between the home tab view and its presenter: the presenter is started or
 * refreshed, and the view shows loading, data, one changed item or the end of loading.
 */
package com.belvono.starcity.ui.tab.home;

import com.belvono.starcity.model.local.HomeModule;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

import org.joda.time.DateTime;

public class TabHomeContract {

    interface View2 extends BaseView<Presenter> {

        void showData(List<HomeModule> moduleList);

        void showLoading();

        void notifyItemChanged(int index);

        void hideLoading();

    }

    interface Presenter extends BasePresenter {

        void refresh();

        DateTime getLastUpdateTime();
    }
}
