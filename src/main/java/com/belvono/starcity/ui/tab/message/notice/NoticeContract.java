/*
 * Defines the two notice type keys and the view and presenter interfaces through which
 * NoticeActivity and NoticePresenter call each other.
 */
package com.belvono.starcity.ui.tab.message.notice;

import com.belvono.starcity.model.Notice;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

/**
 * 通知列表接口
 */

public class NoticeContract {

    /**
     * These strings are sent as the type in the notice list request and compared against the type
     * read from the intent.
     */
    public static final String FOLLOW_TYPE = "follow";
    public static final String CONTENT_TYPE = "content";

    interface NoticeView extends BaseView<NoticePresenter> {
        void updateNoticeList(List<Notice> list, int total);

        void showEmptyView();

        void showNetWorkErrorView();

        void noticeAllRead();
    }

    interface NoticePresenter extends BasePresenter {
        void loadNotices(String type);

        /**
         * When download is true, the view marks its loaded notices read after the server reports
         * success; when false, only the server is updated.
         */
        void markAllRead(boolean download);
    }
}
