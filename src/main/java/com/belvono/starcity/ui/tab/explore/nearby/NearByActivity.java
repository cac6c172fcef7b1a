/*
 * Shows a feed of nearby moments, fetched only after location permission is held and a fresh
 * location fix has arrived. onCreate and every swipe-to-refresh go through
 * requestLocationPermission, which hands off to NearByPermissions. Once permission is held,
 * getLocationAndRequestData asks LocationManager for a fix, onLocationReceived caches it, and
 * loadFirstPage replaces the list. Scrolling near the end calls loadNextPage, which reuses the
 * same NearByRequest with the server's next start offset. The fields nextStart, lastPage, loading
 * and request hold the shared paging state, and replacing request on a first-page load makes late
 * next-page results get dropped.
 */
package com.belvono.starcity.ui.tab.explore.nearby;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.model.event.DeleteMomentEvent;
import com.belvono.starcity.model.request.NearByRequest;
import com.belvono.starcity.model.response.NearByResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.publish.PublishDialogFragment;
import com.belvono.starcity.ui.tab.explore.adapter.ExploreFeedAdapter;
import com.belvono.starcity.ui.view.EndlessScrollListener;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.ui.StatusBarUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RuntimePermissions
public class NearByActivity
        extends MyBaseActivity
        implements View.OnClickListener {

    private ExploreFeedAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FloatingActionButton mPublishButton;

    private PublishDialogFragment mPublishDialog;

    /**
     * Offset that the next page request starts from, taken from the last response's NextStart.
     */
    private int nextStart;
    private boolean lastPage;
    /**
     * True while a page request is in flight; onLoadMore checks it so scrolling cannot start a
     * second load.
     */
    private boolean loading;
    /**
     * Request of the current feed; it is null until the first location fix, which keeps
     * loadNextPage from running before loadFirstPage. Each first-page load swaps in a new object,
     * and page callbacks compare against it by identity.
     */
    private NearByRequest request;

    private boolean hasPendingLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_near_by);
        // Registered here and unregistered in onDestroy, so DeleteMomentEvent is only received
        // while the activity exists.
        EventBus.getDefault().register(this);

        mPublishButton = (FloatingActionButton) findViewById(R.id.btn_float_publish);
        mPublishButton.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.alpha_black_color_30);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.fire_element_color,
                R.color.earth_element_color,
                R.color.air_element_color,
                R.color.water_element_color
        );

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // A pull-to-refresh re-checks permission and takes a new location fix before reloading,
        // rather than reusing the cached one.
        mSwipeRefreshLayout.setOnRefreshListener(this::requestLocationPermission);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down (positive dy) hides the publish button, and any upward or zero
                // movement brings it back.
                if (dy > 0) {
                    hidePublishButton();
                } else {
                    showPublishButton();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showPublishButton();
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Skips when a load is already running or the server reported the last page.
                if (!loading && !lastPage) {
                    loadNextPage();
                }
            }
        });

        mAdapter = new ExploreFeedAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Starts the first load without turning the refresh spinner on.
        requestLocationPermission();
    }

    final void requestLocationPermission() {
        NearByPermissions.requestLocation(this);
    }

    @NeedsPermission(
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }
    )
    public void getLocationAndRequestData() {
        // Reached either directly when permission is already held or from the permission result;
        // the fix arrives asynchronously in onLocationReceived.
        LocationManager.getInstance().requestLocation(this::onLocationReceived);
    }

    final void onLocationReceived(float latitude, float longitude, String address) {
        // The location goes only into LocationCache; NearByRequest is built with no arguments.
        LocationCache.getInstance().saveLocation(new LatLngInfo(latitude, longitude, address));
        loadFirstPage();
    }

    @Subscribe
    public void onEvent(DeleteMomentEvent event) {
        if (event != null) {
            // Removes the deleted moment from the list without reloading.
            mAdapter.removeMomentById(event.momentId);
        }
    }

    @OnPermissionDenied(
            {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            }
    )
    public void onPermissionDenied() {
        // Stops the spinner a pull-to-refresh left running; no data is loaded.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void loadFirstPage() {
        // Paging state is saved so a failed reload can restore it. For example, with nextStart 40
        // and lastPage false, a failure puts both back, so scrolling continues from 40.
        final int previousStart = nextStart;
        final boolean previousLastPage = lastPage;
        nextStart = 0;
        lastPage = false;
        loading = true;
        // A new object makes any next-page call still in flight fail the identity check in
        // loadNextPage, so its page is not appended to the new list.
        request = new NearByRequest();

        ApiClient.getService().getNearByMoment(request)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(
                        response -> onFirstPageLoaded(response),
                        new SafeErrorAction(throwable -> {
                            nextStart = previousStart;
                            lastPage = previousLastPage;
                            onFirstPageError(throwable);
                        })
                );
    }

    private void onFirstPageLoaded(NearByResponse response) {
        nextStart = response.NextStart;
        lastPage = response.IsLastPage;
        List<Entity> entityList = response.EntityList;
        // A null or empty first page leaves the current list on screen rather than clearing it.
        if (entityList != null && !entityList.isEmpty()) {
            mAdapter.resetData(entityList);
        }

        loading = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void onFirstPageError(Throwable throwable) {
        loading = false;
        throwable.printStackTrace();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void loadNextPage() {
        // No request exists before the first location fix, so there is nothing to page.
        if (request == null) {
            return;
        }

        loading = true;
        // Mutates the shared request in place; the previous page's NextStart becomes this page's
        // offset.
        request.setStart(nextStart);
        final NearByRequest pageRequest = request;

        ApiClient.getService().getNearByMoment(request)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(
                        response -> {
                            // Drops the result if loadFirstPage replaced request meanwhile; the
                            // first-page callbacks then clear loading.
                            if (pageRequest == request) {
                                onNextPageLoaded(response);
                            }
                        },
                        new SafeErrorAction(throwable -> {
                            if (pageRequest == request) {
                                onNextPageError(throwable);
                            }
                        })
                );
    }

    private void onNextPageLoaded(NearByResponse response) {
        nextStart = response.NextStart;
        lastPage = response.IsLastPage;
        List<Entity> entityList = response.EntityList;
        if (entityList != null && !entityList.isEmpty()) {
            mAdapter.addData(entityList);
        }

        loading = false;
    }

    private void onNextPageError(Throwable throwable) {
        // Clears loading without touching nextStart, so the next onLoadMore retries the same
        // offset.
        loading = false;
        throwable.printStackTrace();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Routes the result to NearByPermissions, which matches it against the request code it
        // used.
        NearByPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showPublishButton() {
        // isShown is checked so show and hide are only called on an actual change, since every
        // scroll callback reaches here.
        if (mPublishButton != null && !mPublishButton.isShown()) {
            mPublishButton.show();
        }
    }

    private void hidePublishButton() {
        if (mPublishButton != null && mPublishButton.isShown()) {
            mPublishButton.hide();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_float_publish:
                // The dialog is created once and reused; isAdded stops a second show while it is
                // still attached, such as after a double tap.
                if (mPublishDialog == null) {
                    mPublishDialog = new PublishDialogFragment();
                }
                if (!mPublishDialog.isAdded()) {
                    mPublishDialog.show(getSupportFragmentManager(), "publish_near");
                }
                break;
        }
    }
}
