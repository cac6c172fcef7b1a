/*
 * Paged planet list: presenters load a first or a following page, and the view gets each page,
 * with more true for following pages, or an error.
 */
package com.belvono.starcity.ui.live.contract;

import com.belvono.starcity.model.Planet;

import java.util.List;

/**
 *
 * 星球列表
 */

public interface PlanetListContract {

    interface PlanetListView {

         void setPlanetList(List<Planet> planets, boolean more);

         void setPlanetListError();
    }

    interface  PlanetListPresenter {
        void loadFirstPage();
        // 加载更多
        void loadNextPage();
    }
}
