/*
 * Lists places around the user for a moment, with no map, and hands the chosen one back to the
 * screen class named in the launching intent. On start it calls
 * MomentLocationPermissions.requestLocation, and the view callbacks then drive it.
 * showUserLocation passes the found point to MomentLocationPermissions, and
 * showLocationAddressInfo fills the list. A tapped row or a search result is then sent as Gson
 * JSON through ActivityRouter together with locationRequestClass.
 */
package com.belvono.starcity.ui.common.location;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.location.adapter.MomentAdapter;
import com.belvono.starcity.ui.common.location.fragment.SearchMomentLocationFragment;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MomentLocationActivity extends MyBaseActivity
        implements MomentLocationPickerContract.View, RecyclerItemClickListener.ItemClickListener {

    public static final String TAG_FRAGMENT_SEARCH = "fragment_search";

    @BindView(R.id.location_recycler_view)
    RecyclerView locationRecyclerView;
    @BindView(R.id.progress_layout)
    FrameLayout progressLayout;

    private MomentAdapter adapter;
    private LinearLayoutManager layoutManager;
    private MomentLocationPickerContract.Presenter presenter;
    /**
     * Read in onCreate from the intent extra "location_request_class". It is null when the extra
     * is absent and is passed to the router as it is.
     */
    private Class locationRequestClass;
    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_moment_location);
        // The presenter is set before binding, since the lifecycle methods call it. The extra is
        // read and the list is set up after binding, because the bound fields are null until then.
        setPresenter(new MomentLocationPresenter(this));
        // bind
        ButterKnife.bind(this);
        // get location request class
        locationRequestClass = (Class) getIntent().getSerializableExtra("location_request_class");
        // init recycler view
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new MomentAdapter();
        locationRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        locationRecyclerView.setLayoutManager(layoutManager);
        locationRecyclerView.setAdapter(adapter);
        // Row taps reach onItemClick through this listener.
        locationRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, this));
    }

    @Override
    public void showUserLocation(LatLng latLng) {
        // The position is not searched here but passed to MomentLocationPermissions.
        MomentLocationPermissions.requestLocationAt(this, latLng);
    }

    @Override
    public void showLocationAddressInfo(List<MomentLocation> results) {
        // The progress overlay is hidden only when the adapter exists. Each new list scrolls back
        // to the top.
        if (adapter != null) {
            progressLayout.setVisibility(View.GONE);
            adapter.resetData(results);
        }
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * A search result is returned at once through the same path as a tapped row.
     */
    public void showSearchLocation(MomentLocation locationInfo) {
        returnLocation(locationInfo);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored while the list is empty or when the row has no item.
        if (adapter != null && adapter.getItemCount() > 0) {
            MomentLocation locationInfo = adapter.getItem(position);
            if (locationInfo != null) {
                returnLocation(locationInfo);
            }
        }
    }

    private void returnLocation(MomentLocation locationInfo) {
        // Starts the requesting screen with the JSON and leaves this activity in place.
        startActivity(ActivityRouter.getMomentLocationIntent(
                this, locationRequestClass, new Gson().toJson(locationInfo)));
    }

    @OnClick({R.id.btn_search, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                showSearchFragment();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void startLocating() {
        // Starts the presenter's locating, which onStop stops.
        presenter.start();
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void searchAddressAt(LatLng latLng) {
        // Hands the point to the presenter's nearby search.
        presenter.searchNearby(latLng);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so locating begins again each time the activity becomes visible.
        MomentLocationPermissions.requestLocation(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stop locating
        presenter.stopLocating();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the platform's onDestroy.
        super.onDestroy();
        // release
        presenter.release();
    }

    @Override
    public void onBackPressed() {
        // onFragmentBackPressed
        if (!onFragmentBackPressed()) {
            // The activity handles back only when the search fragment did not consume it.
            super.onBackPressed();
        }
    }

    public void showSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_SEARCH);
        // The fragment is added once into search_container under the tag, and later calls show the
        // existing instance again.
        if (fragment == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.search_container, new SearchMomentLocationFragment(), TAG_FRAGMENT_SEARCH)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    public void hideSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_SEARCH);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
    }

    public boolean onFragmentBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_SEARCH);
        // Only a visible SearchMomentLocationFragment can consume back, and its hideSearch result
        // decides.
        if (fragment != null && (fragment instanceof SearchMomentLocationFragment) && fragment.isVisible()) {
            return ((SearchMomentLocationFragment) fragment).hideSearch();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer is passed to MomentLocationPermissions along with the request code and grant
        // results.
        MomentLocationPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setPresenter(MomentLocationPickerContract.Presenter presenter) {
        this.presenter = presenter;
    }

}
