/*
 * Defines what the collection screen and its presenter expect of each other: type codes and
 * display callbacks for the view, page loading and reset for the presenter.
 */
package com.belvono.starcity.ui.collection;

import com.belvono.starcity.model.Entity;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

public class CollectionContract {
    interface CollectionView extends BaseView<Presenter> {
        /**
         * Codes the view receives with each page; updateRecyclerViewWithType switches on them for
         * title and layout.
         */
        int COLLECTION_TYPE_ARTICLE = 1; // 文章
        int COLLECTION_TYPE_MOMENT = 2; // 瞬间
        int COLLECTION_TYPE_COMMENT = 3; // 评论
        int COLLECTION_TYPE_REPLY = 4; // 回复
        int COLLECTION_TYPE_TOPIC = 5; // 话题
        int COLLECTION_TYPE_HEADLINE = 6; // 头条
        int COLLECTION_TYPE_STAR_MATCH = 7; // 星缘
        int COLLECTION_TYPE_VOTE = 8; // 投票

        void updateRecyclerViewWithType(int collectionType);
        void showCollectionList(int collectionType, List<Entity> collectionInfoList);
        void showEmptyView();
    }

    interface Presenter extends BasePresenter {
        void loadPage(int collectionId);
        /**
         * Clears paging state so the next loadPage starts again from the first page.
         */
        void reset();
    }
}
