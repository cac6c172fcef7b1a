/*
 * Fills the moment location picker. A device location fix from the shared LocationManager becomes
 * a MomentLocation held in currentLocation, and is also sent to the view as a map position. A
 * nearby-POI search is converted into MomentLocation items by an Rx chain, and the list returns
 * through MomentResultAction to mergeResults. mergeResults shows it at once, with no pairing by
 * point. The next display consumes currentLocation and then clears it, so it appears in at most
 * one list.
 */
package com.belvono.starcity.ui.common.location;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.util.LocationManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MomentLocationPresenter implements MomentLocationPickerContract.Presenter,
    LocationManager.LocationCallback,
    LocationManager.NearbyPoiCallback {

  private final MomentLocationPickerContract.View view;
  private final LocationManager locationHelper;
  private List<MomentLocation> pendingItems;
  private MomentLocation currentLocation;

  public MomentLocationPresenter(MomentLocationPickerContract.View view) {
    this.view = view;
    this.locationHelper = LocationManager.getInstance();
  }

  @Override
  public void start() {
    startLocating();
  }

  @Override
  public void startLocating() {
    locationHelper.requestLocation(this);
  }

  @Override
  public void stopLocating() {
    locationHelper.stopLocation();
  }

  @Override
  public void release() {
    locationHelper.destroyLocationClient();
  }

  @Override
  public void onLocationResolved(float lat, float lon, String address) {
    // Kept until the next POI list is shown; a newer fix before then replaces it.
    currentLocation = new MomentLocation(address, lat, lon);
    view.showUserLocation(new LatLng(lat, lon));
  }

  @Override
  public void searchNearby(LatLng latLng) {
    locationHelper.searchNearbyPois(latLng, this);
  }

  @Override
  public void onNearbyPoisFound(List<PoiItem> items, LatLonPoint p) {
    // The point p is not used, so the list reaches mergeResults on its own. With no scheduler set,
    // the chain runs on the calling thread.
    Observable.from(items)
        .map(MomentInfoMapper.getInstance())
        .toList()
        .subscribe(MomentResultAction.create(this), MomentErrorAction.getInstance());
  }

  /**
   * Builds the address text by joining province, city, district and snippet, skipping empty parts
   * and repeats. For example, province P, city P, district D and snippet "D Road 1" give "PD Road
   * 1".
   */
  static MomentLocation toMomentLocation(PoiItem item) {
    StringBuilder sb = new StringBuilder();
    String provinceName = item.getProvinceName();
    if (!TextUtils.isEmpty(provinceName)) {
      sb.append(provinceName);
    }

    String cityName = item.getCityName();
    // The city is left out when it equals the province name.
    if (!TextUtils.isEmpty(cityName) && !cityName.equals(provinceName)) {
      sb.append(cityName);
    }

    // append district name if needed
    String adName = item.getAdName();
    String title = item.getSnippet();
    // The district is added only before a non-empty snippet that does not already start with it;
    // with an empty snippet, neither is appended.
    if (!TextUtils.isEmpty(title)) {
      if (!TextUtils.isEmpty(adName)) {
        if (!title.startsWith(adName)) {
          sb.append(adName);
        }
      }

      sb.append(title);
    }

    // The title becomes the name, and the raw city name is passed even when it was left out of the
    // address text.
    return new MomentLocation(item.getTitle(), item.getCityName(), sb.toString(),
        item.getLatLonPoint());
  }

  /**
   * Stores the list and shows it right away.
   */
  void mergeResults(List<MomentLocation> items) {
    this.pendingItems = items;

    showResults();
  }

  /**
   * Final order is an empty item at index 0, then the current location when known, then the POIs.
   */
  private void showResults() {
    List<MomentLocation> pendingList = new ArrayList<>();
    if (currentLocation != null) {
      pendingList.add(currentLocation);
    }
    pendingList.addAll(pendingItems);
    // add empty item on the top
    pendingList.add(0, new MomentLocation());

    view.showLocationAddressInfo(pendingList);
    currentLocation = null;
    // This empties the same list object that was passed to mergeResults. With currentLocation
    // reset, a later search without a new fix shows no location entry.
    pendingItems.clear();
  }
}
