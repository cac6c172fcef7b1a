/*
 * Pairs the view and presenter interfaces of the moment location picker. The presenter starts,
 * stops and releases locating and searches near a point, and the view shows the user's position
 * and the resulting list of locations.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.maps2d.model.LatLng;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.ui.base.BasePresenter;
import com.belvono.starcity.ui.base.BaseView;

import java.util.List;

public class MomentLocationPickerContract {
  interface View extends BaseView<Presenter> {

    void showUserLocation(LatLng latLng);

    void showLocationAddressInfo(List<MomentLocation> items);
  }

  interface Presenter extends BasePresenter {

    void startLocating();

    void searchNearby(LatLng latLng);

    void stopLocating();

    void release();
  }
}
