/*
 * Pairs the location picker's view and presenter. The presenter locates the user, finds the
 * address at a point, loads nearby places, and stops or releases. The view shows the user's
 * position, the address list and a searched place.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.maps2d.model.LatLng;
import com.belvono.starcity.model.SearchAddressInfo;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

public class LocationContract {

    interface LocationViewContract extends BaseView<LocationPresenterContract> {

        void showUserLocation(float latitude, float longitude, String address);

        void showLocationAddressInfo(List<SearchAddressInfo> results);

        void showSearchLocation(SearchAddressInfo addressInfo);

    }

    interface LocationPresenterContract extends BasePresenter {

        void startLocating();

        void searchAddressAt(LatLng latLng);

        void stopLocating();

        void loadNearbyPlaces(LatLng latLng);

        void releaseResources();

    }

}
