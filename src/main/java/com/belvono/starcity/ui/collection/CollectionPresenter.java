/*
 * Loads a collection page by page from the API and pushes results to the view. loadPage starts one
 * request at a time from the cursor nextStart; the adapter callbacks route the outcome to
 * handlePageResponse or handleError, and each clears the loading flag. Successful responses
 * advance the cursor and may end paging; reset drops a pending request and rewinds all paging
 * state.
 */
package com.belvono.starcity.ui.collection;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.response.CollectionInfoResponse;

import java.util.List;

import rx.Subscription;

public class CollectionPresenter implements CollectionContract.Presenter {
    private CollectionContract.CollectionView view;

    /**
     * Start position sent with the next request; 0 at first and after reset, then taken from each
     * successful response.
     */
    private int nextStart;
    private boolean lastPage;
    /**
     * Set while a request is pending; cleared by every response, error or reset.
     */
    private boolean loading;
    private Subscription subscription;

    public CollectionPresenter(CollectionContract.CollectionView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadPage(int collectionId) {
        // Scroll triggers while a request is pending, or after the end, are ignored.
        if (loading || lastPage) {
            return;
        }

        loading = true;
        subscription = ApiClient.getService().collectionListData(collectionId, nextStart)
                .compose(RxSchedulers.<CollectionInfoResponse>ioMainTransformer())
                .subscribe(
                        /* Action1 onNext */
                        CollectionInfoCallback.of(this),
                        /* Action1 onError */
                        new SafeErrorAction(CollectionErrorCallback.of(this)));
    }

    void handlePageResponse(CollectionInfoResponse response) {
        // A nonzero ErrorCode leaves the cursor and lastPage unchanged, so the same page can be
        // requested again.
        if (response.ErrorCode == 0) {
            nextStart = response.getNextStart();
            lastPage = response.isLastPage();

            List<Entity> entityList = response.getEntityList();
            if (entityList != null && !entityList.isEmpty()) {
                view.showCollectionList(response.getCollectionType(), entityList);
            } else {
                // An empty page ends paging even if the response did not mark itself as last.
                lastPage = true;
            }

            // Example: a response with no entities and nextStart 0 sets lastPage, so the empty
            // view shows; an empty response with nextStart 40 only stops paging.
            if (nextStart == 0 && lastPage) {
                view.showEmptyView();
            }
        }

        loading = false;
    }

    void handleError(Throwable e) {
        // Only the flag is cleared, so the next loadPage retries from the same start.
        loading = false;

        e.printStackTrace();
    }

    @Override
    public void reset() {
        // A request already in flight is dropped, so it cannot overwrite these values.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // After unsubscribing neither callback runs, so the flag has to be cleared here.
        loading = false;
        nextStart = 0;
        lastPage = false;
    }
}
