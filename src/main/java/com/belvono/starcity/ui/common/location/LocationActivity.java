/*
 * Lets the user pick a place on an AMap 2D map, where the camera centre is the pick, a bouncing
 * pin marks it, and a list shows addresses and nearby places for it. On start, LocationPermissions
 * calls locate, which starts the presenter, and the contract callbacks then drive the screen.
 * showUserLocation moves the camera, onCameraChangeFinish asks for the address and nearby places
 * of the new centre, and showLocationAddressInfo fills the list. The flags shouldUpdateAddress,
 * mapTouched and addressLoading are shared by these callbacks. They decide whether a finished
 * camera move reloads the list and how long the pin keeps bouncing.
 */
package com.belvono.starcity.ui.common.location;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.SearchAddressInfo;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.location.adapter.SearchAddressAdapter;
import com.belvono.starcity.ui.common.location.fragment.SearchLocationFragment;
import com.belvono.starcity.ui.view.RecyclerItemClickListener;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LocationActivity extends MyBaseActivity
        implements Animation.AnimationListener, AMap.OnCameraChangeListener,
        LocationContract.LocationViewContract, RecyclerItemClickListener.ItemClickListener {

    /**
     * Tag under which the one search fragment is added, and by which it is later found to be
     * shown, hidden or asked to handle back.
     */
    public static final String TAG_FRAGMENT_SEARCH = "fragment_search";

    @BindView(R.id.location_map)
    MapView locationMap;
    @BindView(R.id.location_recycler_view)
    RecyclerView locationRecyclerView;
    @BindView(R.id.progress_layout)
    FrameLayout progressLayout;
    @BindView(R.id.location_marker)
    ImageView locationMarker;
    @BindView(R.id.btn_done)
    TextView btnDone;

    private SearchAddressAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AMap map;
    /**
     * selectedMarker marks a tapped row other than row 0, and centerMarker marks the user's own
     * position. Both are created on first use and then only moved or hidden.
     */
    private Marker selectedMarker, centerMarker;
    private LocationContract.LocationPresenterContract presenter;
    private Animation markerAnimation;
    /**
     * Index of the chosen row, read by returnSelectedLocation. It is reset to 0 whenever a new
     * list arrives.
     */
    private int selectedPosition;
    /**
     * Either of shouldUpdateAddress (set by code that moves the camera) or mapTouched (set by any
     * map touch) makes the next onCameraChangeFinish reload the list, which then clears both.
     * addressLoading is true from that reload until showLocationAddressInfo and keeps the pin
     * bouncing.
     */
    private boolean shouldUpdateAddress, mapTouched, addressLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_location);
        // The presenter is set first, since the lifecycle methods call it. ButterKnife.bind then
        // fills the view fields, which are null until then, so it must precede
        // locationMap.onCreate. The MapView must get onCreate with the saved state before initMap
        // reads its map.
        setPresenter(new AddressPickerPresenter(this));
        // bind
        ButterKnife.bind(this);
        // map
        locationMap.onCreate(savedInstanceState);
        // init recycler view
        initRecyclerView();
        // init map
        initMap();
    }

    private void initRecyclerView() {
        adapter = new SearchAddressAdapter();
        locationRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        locationRecyclerView.setLayoutManager(layoutManager);
        locationRecyclerView.setAdapter(adapter);
        // Row taps reach onItemClick through this listener.
        locationRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, this));
    }

    private void initMap() {
        // The guard keeps the map and its listeners from being set up twice.
        if (map == null) {
            map = locationMap.getMap();
            map.setOnCameraChangeListener(this);
            // Any touch sets mapTouched, so the camera stop after a drag reloads the list for the
            // new centre.
            map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    onMapTouch(motionEvent);
                }
            });

            // 缩放控件
            UiSettings uiSettings = map.getUiSettings();
            // Shows the scale bar and hides the zoom buttons.
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
        }
    }

    private void onMapTouch(MotionEvent motionEvent) {
        mapTouched = true;
    }

    @Override
    public void showUserLocation(float latitude, float longitude, String city) {
        // The tapped-row marker belongs to the old list, which is about to be replaced, so it is
        // hidden.
        if (selectedMarker != null) {
            selectedMarker.setVisible(false);
        }
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        LatLng latLng = new LatLng(
                latLonPoint.getLatitude(), latLonPoint.getLongitude());
        // The dot is decoded and added once and reused afterwards. Anchor 0.5, 0.5 centres the
        // image on the point.
        if (centerMarker == null) {
            // add center marker
            Bitmap dotBitmap = BitmapFactory.decodeResource(
                    getResources(), R.drawable.icon_location_dot);
            centerMarker = map.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(dotBitmap)));
        }
        centerMarker.setPosition(latLng);
        // Both flags are set so that the camera stop caused by this jump, at zoom 17 and without
        // animation, loads the list for the user's position.
        shouldUpdateAddress = true;
        mapTouched = true;
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17F));
    }

    @Override
    public void showLocationAddressInfo(List<SearchAddressInfo> results) {
        // Ends the loading state, so Done is usable again and the pin stops at the end of its
        // current bounce. The selection goes back to row 0 and the list scrolls to the top.
        btnDone.setAlpha(1f);
        btnDone.setEnabled(true);
        addressLoading = false;
        selectedPosition = 0;
        // The progress overlay is hidden only when the adapter exists.
        if (adapter != null) {
            progressLayout.setVisibility(View.GONE);
            adapter.resetData(results);
        }
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void showSearchLocation(SearchAddressInfo addressInfo) {
        // Nothing happens if the info, its LatLng or the map is null.
        if (addressInfo != null) {
            LatLng latLng = addressInfo.getLatLng();
            if (map != null && latLng != null) {
                if (selectedMarker != null) {
                    selectedMarker.setVisible(false);
                }
                CameraUpdate cameraUpdate;
                CameraPosition cameraPosition = map.getCameraPosition();
                // Keeps the current zoom and falls back to 17 only when the camera position is
                // null.
                float zoom = cameraPosition != null ? cameraPosition.zoom : 17F;
                // Setting shouldUpdateAddress makes the list reload once the 800 ms animation
                // stops. Clearing mapTouched keeps a touch from before this move from counting
                // twice.
                shouldUpdateAddress = true;
                mapTouched = false;
                map.stopAnimation();
                cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
                map.animateCamera(cameraUpdate, 800, null);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Example: after a drag, mapTouched is true, so the pin bounces, Done drops to half alpha
        // and is disabled, and the address and nearby places are requested for
        // cameraPosition.target. After a row tap only mapTouched was cleared, so the list stays
        // unless shouldUpdateAddress was already set.
        if (shouldUpdateAddress || mapTouched) {
            if (selectedMarker != null) {
                selectedMarker.setVisible(false);
            }
            startMarkerAnimation();
            addressLoading = true;
            progressLayout.setVisibility(View.VISIBLE);
            btnDone.setAlpha(0.5f);
            btnDone.setEnabled(false);
            // Goes through LocationPermissions, which either calls searchAndMove at once or asks
            // for the permissions and keeps the point until the answer comes.
            LocationPermissions.searchAndMoveWithPermission(this, cameraPosition.target);
            // Both flags are cleared after the request, so a later camera stop reloads only after
            // a new touch or a new programmatic move.
            shouldUpdateAddress = false;
            mapTouched = false;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored while the list is empty.
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.selectItem(position);
            selectedPosition = position;
            SearchAddressInfo addressInfo = adapter.getItem(position);
            if (addressInfo != null) {
                LatLng latLng = addressInfo.getLatLng();
                if (map != null && latLng != null) {
                    // For row 0 the tapped-row marker is hidden. Any other row shows it at that
                    // row's point, creating it on first use.
                    if (position != 0) {
                        if (selectedMarker == null) {
                            // add selected marker
                            Bitmap selectedBitmap = BitmapFactory.decodeResource(
                                    getResources(), R.drawable.icon_location_select);
                            selectedMarker = map.addMarker(new MarkerOptions()
                                    .anchor(0.5f, 0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(selectedBitmap)));
                        }
                        selectedMarker.setPosition(latLng);
                        selectedMarker.setVisible(true);
                    } else {
                        if (selectedMarker != null) {
                            selectedMarker.setVisible(false);
                        }
                    }

                    CameraUpdate cameraUpdate;
                    CameraPosition cameraPosition = map.getCameraPosition();
                    float zoom = cameraPosition != null ? cameraPosition.zoom : 17F;
                    // Only mapTouched is cleared, and shouldUpdateAddress is left as it is. Moving
                    // the camera to a tapped row therefore does not replace the list the user is
                    // choosing from.
                    mapTouched = false;
                    map.stopAnimation();
                    cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
                    map.animateCamera(cameraUpdate, 800, null);
                }
            }
        }
    }

    @OnClick({R.id.btn_search, R.id.btn_location, R.id.btn_back, R.id.btn_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                showSearchFragment();
                break;
            case R.id.btn_location:
                // Restarts locating directly, without the permission check done in onStart.
                presenter.start();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_done:
                returnSelectedLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the camera target as JSON, with the selected row's title as the address, or null when
     * the title is empty.
     */
    private void returnSelectedLocation() {
        // map is assigned in onCreate, and its camera position is read here. The row chosen below
        // only supplies the address text.
        LatLng target = map.getCameraPosition().target;
        String address = null;
        if (adapter != null) {
            // selectedPosition is 0 after each list load, so without a tap the first row's title
            // is used.
            SearchAddressInfo addressInfo = adapter.getItem(selectedPosition);
            if (addressInfo != null && !TextUtils.isEmpty(addressInfo.getTitle())) {
                address = addressInfo.getTitle();
            }
        }
        // Starts the next screen and leaves this activity in place.
        startActivity(ActivityRouter.getPickedLocationIntent(this, new Gson().toJson(target), address));
    }

    public void startMarkerAnimation() {
        // The animation is loaded once and reused on every restart.
        if (markerAnimation == null) {
            markerAnimation = AnimationUtils.loadAnimation(this, R.anim.custom_up_down_location_marker);
        }
        // The listener is set again on every start because stopMarkerAnimation removes it.
        markerAnimation.setAnimationListener(this);
        if (locationMarker != null) {
            // Clearing first makes a bounce that is still running restart from the beginning.
            locationMarker.clearAnimation();
            locationMarker.startAnimation(markerAnimation);
        }
    }

    public void stopMarkerAnimation() {
        if (markerAnimation != null) {
            // Removing the listener keeps onAnimationEnd from starting the bounce again.
            markerAnimation.setAnimationListener(null);
        }
        if (locationMarker != null) {
            locationMarker.clearAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bounce loops by restarting at each end while addressLoading is true. It stops at the
        // first end after showLocationAddressInfo clears the flag.
        if (addressLoading) {
            startMarkerAnimation();
        } else {
            stopMarkerAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * The four guarded methods below are called by LocationPermissions, either at once when the
     * permissions are held or after they are granted.
     */
    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void locate() {
        presenter.start();
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void setLocation(LatLng latLng) {
        presenter.searchAddressAt(latLng);
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void moveLocation(LatLng latLng) {
        presenter.loadNearbyPlaces(latLng);
    }

    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void searchAndMove(LatLng latLng) {
        // Both lookups use the same point: the address at it and the places near it.
        presenter.searchAddressAt(latLng);
        presenter.loadNearbyPlaces(latLng);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: locate is called at once when permissions are held, otherwise from
        // onRequestPermissionsResult after a grant.
        LocationPermissions.locateWithPermission(this);
    }

    /**
     * The MapView is given the activity's onCreate, onResume, onSaveInstanceState, onPause and
     * onDestroy, each forwarded here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // location map
        locationMap.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // location map
        locationMap.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // location map
        locationMap.onPause();
    }

    @Override
    protected void onStop() {
        // Pairs with the locating that onStart begins.
        super.onStop();
        // stop locating
        presenter.stopLocating();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release resources
        presenter.releaseResources();
        // location map
        locationMap.onDestroy();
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
                    .add(R.id.search_container, new SearchLocationFragment(), TAG_FRAGMENT_SEARCH)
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
        // Only a visible SearchLocationFragment can consume back, and its hideSearch result
        // decides.
        if (fragment != null && (fragment instanceof SearchLocationFragment) && fragment.isVisible()) {
            return ((SearchLocationFragment) fragment).hideSearch();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the answer lets LocationPermissions run whichever call was waiting for it.
        LocationPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void setPresenter(LocationContract.LocationPresenterContract presenter) {
        this.presenter = presenter;
    }

}
