/*
 * Declares the view and presenter pair for a moment-location screen. The presenter obtains a
 * location and nearby POI data for a point, and the view shows the user's point and a list of
 * MomentLocation entries.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.maps2d.model.LatLng;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

public class MomentLocationContract {

    interface View extends BaseView<MomentLocationContract.Presenter> {

        void showUserLocation(LatLng latLonPoint);

        void showLocationAddressInfo(List<MomentLocation> momentLocationList);

    }

    interface Presenter extends BasePresenter {

        void getHybridLocation();

        void stopLocation();

        void destroyLocation();

        void getPoiInfoByLocation(LatLng latLonPoint);

    }
}
