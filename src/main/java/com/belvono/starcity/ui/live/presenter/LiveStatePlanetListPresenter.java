/*
 * Loads a paged planet list, sending a time value that is read once from AppPreferences at
 * construction. It uses the same one-request-at-a-time guard and the same nextStart and lastPage
 * paging. On the first page only, an empty Planet is inserted into the list at the position the
 * response gives as its diff count. First-page failures show the error state, while next-page
 * failures are ignored.
 */
package com.belvono.starcity.ui.live.presenter;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.AppPreferences;
import com.belvono.starcity.model.Planet;
import com.belvono.starcity.model.request.LiveStateRequest;
import com.belvono.starcity.model.response.LiveStateResponse;
import com.belvono.starcity.ui.live.contract.PlanetListContract;

import java.util.List;

public class LiveStatePlanetListPresenter implements PlanetListContract.PlanetListPresenter {

    private PlanetListContract.PlanetListView presenterView;

    // PlanetListPresenter 内部状态
    private int liveStateTime;
    private int nextStart;
    private boolean loading;
    private boolean lastPage;

    public LiveStatePlanetListPresenter(PlanetListContract.PlanetListView view) {
        this.presenterView = view;
        // Read only once, so a later change to the stored value takes effect only in a new
        // presenter instance.
        liveStateTime = AppPreferences.getInstance().getLiveStateTime();
    }

    @Override
    public void loadFirstPage() {

        if (loading) return;
        loading = true;
        nextStart = 0;

        ApiClient.getService()
                .getLiveStateList(new LiveStateRequest(liveStateTime, nextStart))
                .compose(RxSchedulers.<LiveStateResponse>ioMainTransformer())
                .subscribe(
                        response -> {
                            loading = false;
                            if (response != null && response.isSuccessful()) {
                                nextStart = response.getNextStart();
                                lastPage = response.isLastPage();

                                int diffCount = response.getDiffCount();
                                List<Planet> planets = response.getPlanets();

                                // Example: diffCount 3 with 10 planets puts the empty Planet at
                                // index 3, giving 11 items. A diffCount of 0, of 10 or more, or a
                                // null list leaves the list unchanged.
                                if (diffCount > 0 && planets != null && diffCount < planets.size()) {
                                    planets.add(diffCount, new Planet());
                                }

                                // The list passed on can be one longer than the list the server
                                // sent.
                                presenterView.setPlanetList(planets, false);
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
        // Next pages get no empty Planet, whatever their diff count.
        if (loading || lastPage) return;
        this.loading = true;

        ApiClient.getService()
                .getLiveStateList(new LiveStateRequest(liveStateTime, nextStart))
                .compose(RxSchedulers.<LiveStateResponse>ioMainTransformer())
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
                            // Only the loading flag is cleared, so the view is not told of the
                            // failure and nextStart stays put for a retry.
                            loading = false;
                        })
                );
    }
}
