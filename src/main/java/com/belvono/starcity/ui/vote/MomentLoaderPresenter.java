/*
 * Pages through one vote's moments for a MomentView. loadMoments starts a request, and
 * ResponseAction or ErrorAction call back into onResponse or onError, both of which clear the
 * loading flag. The cursor and last-page flag persist across calls, so one presenter serves a
 * single list.
 */
package com.belvono.starcity.ui.vote;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.response.EntityListResponse;

public class MomentLoaderPresenter implements VoteContract.MomentLoader {

    private VoteContract.MomentView view;
    /**
     * Cursor from the previous response. It is 0 for the first request.
     */
    private int nextStart;
    private boolean loading;
    private boolean lastPage;

    public MomentLoaderPresenter(VoteContract.MomentView view ) {
        this.view = view;
    }

    @Override
    public void loadMoments(int voteId, String sort, boolean append) {
        // Drops calls while a request is in flight or after the last page, so bursts of scroll
        // triggers don't fetch duplicate pages. Once lastPage is set, every later call is ignored.
        if (loading || lastPage) {
            return;
        }

        loading = true;
        ApiClient.getService().getVoteMomentList(sort, voteId, voteId, nextStart)
                .compose(RxSchedulers.<EntityListResponse>ioMainTransformer())
                .subscribe(ResponseAction.create(this, append),
                        new SafeErrorAction(ErrorAction.create(this)));
    }

    final void onResponse(boolean append, EntityListResponse response) {
        loading = false;
        // A null response only clears loading. The cursor, flags and view stay unchanged.
        if (response != null) {
            nextStart = response.NextStart;
            lastPage = response.IsLastPage;
            view.showMoments(response.EntityList, append);
        }
    }

    final void onError(Throwable error) {
        // Clearing loading lets a later scroll retry from the same nextStart.
        loading = false;
        view.onEmpty();
    }
}
