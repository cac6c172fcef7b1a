/*
 * Loads one moment with its first page of comments, then pages through further comments for that
 * moment. getMomentById must run first, because it sets the moment id and the start offset that
 * getComments sends. Both requests share isLoading and isLastPage. mRequestId counts moment loads,
 * so a comment page that was asked for before a newer moment load is thrown away when it arrives.
 */
package com.belvono.starcity.ui.moment;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.ErrorAction;
import com.belvono.starcity.api.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class MomentDetailPresenter implements MomentDetailContract.Presenter {

    private boolean isLoading;
    private boolean isLastPage;
    private int mMomentId;
    /**
     * Offset for the next comment page, taken from NextStart in each good response.
     */
    private int mStart;
    /**
     * Raised on every getMomentById call. getComments saves the value when it starts, and its
     * response is applied only if the value has not changed since.
     */
    private int mRequestId;

    private MomentDetailContract.View mDetailView;

    public MomentDetailPresenter(MomentDetailContract.View view) {
        this.mDetailView = view;
    }

    @Override
    public void getMomentById(int moment_id) {
        mMomentId = moment_id;
        mRequestId++;

        // Set without checking for a request in flight, so a comment page that is still loading
        // cannot start another until this result arrives.
        isLoading = true;
        ApiClient.init()
                .getMomentInfoById(moment_id)
                .compose(RxSchedulers.io_main())
                .subscribe(momentDetailResponse -> {
                            if (momentDetailResponse != null && momentDetailResponse.ErrorCode == 0) {
                                mStart = momentDetailResponse.NextStart;
                                isLastPage = momentDetailResponse.IsLastPage;
                                mDetailView.syncMoment(momentDetailResponse.Moment);
                                mDetailView.setCommentsData(momentDetailResponse.Comments);
                            } else {
                                mDetailView.getCommentsEmpty();
                            }
                            isLoading = false;
                        },
                        new ErrorAction(throwable -> {
                            isLoading = false;
                            mDetailView.getCommentsEmpty();
                        }));
    }

    @Override
    public void getComments() {
        // Does nothing while a request runs or once the server has marked the last page.
        if (!isLoading && !isLastPage) {
            isLoading = true;
            final int requestId = mRequestId;
            Map<String, Object> params = new HashMap<>();
            params.put("refer_id", mMomentId);
            // The type is always 2 and refer_id is the moment id saved by getMomentById.
            params.put("type", 2);
            params.put("start", mStart);
            ApiClient.init()
                    .getCommentListByType(params)
                    .compose(RxSchedulers.io_main())
                    .subscribe(commentListResponse -> {
                                // A stale page is dropped without touching isLoading, because the
                                // newer moment load owns the flag now. For example, a page asked
                                // for under id 1 comes back after getMomentById raised the id to
                                // 2, and it is ignored.
                                if (requestId != mRequestId) {
                                    return;
                                }
                                isLoading = false;
                                // On a non-zero code the offset is left as it was, so the next
                                // call asks for the same page again.
                                if (commentListResponse != null && commentListResponse.ErrorCode == 0) {
                                    mStart = commentListResponse.NextStart;
                                    isLastPage = commentListResponse.IsLastPage;
                                    mDetailView.setLoadMoreData(commentListResponse.Comments);
                                }
                            },
                            new ErrorAction(throwable -> {
                                if (requestId == mRequestId) {
                                    isLoading = false;
                                }
                            }));
        }
    }
}
