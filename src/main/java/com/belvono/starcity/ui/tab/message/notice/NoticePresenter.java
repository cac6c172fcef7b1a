/*
 * Loads notices page by page from the API and marks them all read, reporting results to a
 * NoticeView. loadNotices starts at most one request at a time and none after the last page,
 * sending nextStart as the offset. Replies arrive through NoticeListCallback or
 * NoticeErrorCallback, which clear the loading flag, while mark-all-read replies go through
 * MarkAllReadCallback.
 */
package com.belvono.starcity.ui.tab.message.notice;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Notice;
import com.belvono.starcity.model.response.NoticeListResponse;
import com.belvono.starcity.model.response.ServerResponse;

import java.util.List;

public class NoticePresenter implements NoticeContract.NoticePresenter {

    private NoticeContract.NoticeView view;
    /**
     * Offset for the next request: it starts at 0 and is replaced by the server's next start after
     * each successful response.
     */
    private int nextStart;
    private boolean lastPage;
    /**
     * True from the moment a request is sent until its success or error callback runs, which
     * blocks duplicate loads from fast scrolling.
     */
    private boolean loading;

    public NoticePresenter(NoticeContract.NoticeView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadNotices(String type) {
        // Calls made while a request is running or after the last page are silently dropped.
        if (!loading && !lastPage) {
            loading = true;
            ApiClient.getService()
                    .getNoticeList(type, nextStart)
                    .compose(RxSchedulers.<NoticeListResponse>ioMainTransformer())
                    .subscribe(NoticeListCallback.create(this), NoticeErrorCallback.create(this));
        }
    }

    final void handleNoticeList(NoticeListResponse response) {
        loading = false;
        // A non-zero error code leaves the offset and the last-page flag unchanged.
        if (response.ErrorCode == 0) {
            nextStart = response.getNextStart();
            lastPage = response.isLastPage();
            List<Notice> list = response.getNotices();
            if (list != null && list.size() > 0) {
                view.updateNoticeList(list, response.getTotal());
                return;
            } else {
                // An empty successful page ends paging even when the server did not mark it as
                // last.
                lastPage = true;
            }
        }
        // Reached on an error code or an empty page. For example, an empty first page with next
        // start 0 shows the empty view, while an empty later page with next start 40 only stops
        // paging.
        if (nextStart == 0) {
            view.showEmptyView();
        }
    }

    final void handleLoadError(Throwable err) {
        loading = false;
        // The last-page flag is left as it was, so a retry requests the same offset again.
        view.showNetWorkErrorView();
        err.printStackTrace();
    }

    @Override
    public void markAllRead(boolean download) {
        // Not guarded by the loading flag; every call sends its own request.
        ApiClient.getService()
                .markNoticeAllRead()
                .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
                .subscribe(MarkAllReadCallback.create(this, download), new SafeErrorAction(ErrorPrintAction.getInstance()));
    }

    final void onMarkAllReadResponse(boolean download, ServerResponse response) {
        // A failed reply or download false leaves the view unchanged.
        if (response.isSuccessful() && download) {
            view.noticeAllRead();
        }
    }
}
