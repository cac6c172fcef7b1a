/*
 * Loads the live planet list page by page from the API and passes each page to the view. The
 * loading flag lets only one request run at a time. nextStart and lastPage are taken from each
 * successful response and drive the next request. A first-page failure shows the error state,
 * while a next-page failure is dropped silently.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.LivePlanetRequest;
import com.belvono.starcity.model.response.LivePlanetResponse;
import com.belvono.starcity.ui.live.contract.PlanetListContract;

public class LivePlanetListPresenter implements PlanetListContract.PlanetListPresenter {

    private PlanetListContract.PlanetListView presenterView;

    // PlanetListPresenter 内部状态
    private int nextStart;
    private boolean loading;
    private boolean lastPage;

    public LivePlanetListPresenter(PlanetListContract.PlanetListView view) { this.presenterView = view; }


    @Override
    public void loadFirstPage() {

        // A call made while a request is in flight is ignored rather than queued, including a
        // refresh during a next-page load.
        if (loading) return;
        this.loading = true;
        // Restarting from 0 makes the response replace the list; lastPage keeps its old value
        // until a successful response sets it.
        this.nextStart = 0;
        ApiClient.getService()
                .getLivePlanetList(new LivePlanetRequest(nextStart))
                .compose(RxSchedulers.<LivePlanetResponse>ioMainTransformer())
                .subscribe(
                        response -> {
                            loading = false;
                            if (response != null && response.isSuccessful()) {
                                // Example: a response with nextStart 20 and lastPage false lets
                                // loadNextPage request from 20.
                                nextStart = response.getNextStart();
                                lastPage = response.isLastPage();

                                presenterView.setPlanetList(response.getPlanets(), false);
                            } else {
                                presenterView.setPlanetListError();
                            }
                        },
                        new SafeErrorAction(e -> {
                            loading = false;
                            presenterView.setPlanetListError();
                        })
                );

    }

    @Override
    public void loadNextPage() {

        // Once a response has lastPage true, further calls do nothing until loadFirstPage succeeds
        // with lastPage false.
        if (loading || lastPage) return;
        this.loading = true;
        ApiClient.getService()
                .getLivePlanetList(new LivePlanetRequest(nextStart))
                .compose(RxSchedulers.<LivePlanetResponse>ioMainTransformer())
                .subscribe(
                        response -> {
                            loading = false;
                            if (response != null && response.isSuccessful()) {
                                nextStart = response.getNextStart();
                                lastPage = response.isLastPage();

                                presenterView.setPlanetList(response.getPlanets(), true);
                            }
                        },
                        new SafeErrorAction(e -> {
                            loading = false;
                        })
                );
    }
}
