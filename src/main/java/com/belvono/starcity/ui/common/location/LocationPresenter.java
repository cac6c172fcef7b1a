/*
 * Connects LocationUtil to the location view. Location fixes go straight to showUserLocation. A
 * search at one point is answered by two separate callbacks, one carrying the address and one
 * carrying a list of nearby POIs. The presenter keeps each piece in a field until both have
 * arrived for the same point, in either order, then shows the address followed by the POIs as one
 * list and resets.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belvono.starcity.model.SearchAddressInfo;
import com.belvono.starcity.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class LocationPresenter implements LocationContract.LocationPresenterContract, LocationUtil.OnLocationUpdateListener, LocationUtil.OnAddressUpdateListener,
        LocationUtil.OnPoiInfoUpdateListener {

    private LocationContract.LocationViewContract mLocationView;

    private SearchAddressInfo mFirstSearchedAddress;
    private List<SearchAddressInfo> mSearchAddressList;

    private LocationUtil mLocationUtil;

    /**
     * Holds the point of whichever result arrived first; comparing it with the second result's
     * point is what joins the two halves.
     */
    private LatLonPoint mCurrentSearchPoint;

    public LocationPresenter(LocationContract.LocationViewContract view) {
        mLocationView = view;
        mLocationUtil = LocationUtil.getInstance();
    }

    @Override
    public void start() {
        startLocating();
    }

    @Override
    public void startLocating() {
        mLocationUtil.requestUserLocation(this);
    }

    @Override
    public void stopLocating() {
        mLocationUtil.stopLocation();
    }

    @Override
    public void releaseResources() {
        mLocationUtil.destroyLocation();
    }

    @Override
    public void onLocationChanged(float latitude, float longitude, String cityName) {
        mLocationView.showUserLocation(latitude, longitude, cityName);
    }

    @Override
    public void searchAddressAt(LatLng latLonPoint) {
        mLocationUtil.requestAddressByLocation(latLonPoint, this);
    }

    @Override
    public void loadNearbyPlaces(LatLng latLonPoint) {
        mLocationUtil.requestPoiInfoByLocation(latLonPoint, this);
    }

    @Override
    public void onAddressChanged(String address, LatLonPoint point) {
        // Example: the address for P arrives first, finds mCurrentSearchPoint null and stores P,
        // and the POI list for P then completes the pair. If the POIs come first, this branch
        // completes the pair instead, but only when that list is non-empty.
        mFirstSearchedAddress = new SearchAddressInfo(address, address, true, point);
        // address and POI results arrive separately; publish once both exist for the same point
        if(mCurrentSearchPoint != null && mCurrentSearchPoint.equals(point) && mSearchAddressList != null && !mSearchAddressList.isEmpty()) {
            onAddressInfoCompleted(point);
        }
        else {
            mCurrentSearchPoint = point;
        }
    }

    @Override
    public void onPoiInfoChanged(List<PoiItem> poiItemList, LatLonPoint point) {
        // With no scheduler given, this pipeline runs synchronously on the calling thread; each
        // POI becomes an entry flagged false, unlike the address entry, which is flagged true.
        Observable.from(poiItemList)
                .map(item -> new SearchAddressInfo(item.getTitle(), item.getSnippet(), false, item.getLatLonPoint()))
                .toList()
                .subscribe(locationList -> {
                    mSearchAddressList = locationList;
                    if(mCurrentSearchPoint != null && mCurrentSearchPoint.equals(point) && mFirstSearchedAddress != null) {
                        onAddressInfoCompleted(point);
                    }
                    else {
                        mCurrentSearchPoint = point;
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void onAddressInfoCompleted(LatLonPoint point) {
        // The view receives this fresh list, so clearing mSearchAddressList afterwards does not
        // empty what is shown.
        List<SearchAddressInfo> list = new ArrayList<>();
        list.add(mFirstSearchedAddress);
        list.addAll(mSearchAddressList);
        mLocationView.showLocationAddressInfo(list);
        mCurrentSearchPoint = null;
        mFirstSearchedAddress = null;
        mSearchAddressList.clear();
    }
}
