/*
 * Drives the address picker. It starts, stops and releases device location through the shared
 * LocationManager. For a chosen map point it runs a reverse geocode and a nearby-POI search, whose
 * callbacks arrive separately. Each result is parked in pendingInfo or pendingItems, and
 * pendingPoint records the point of whichever arrived first. Only when the second result comes in
 * for an equal point are they combined into one list for the view, with the resolved address
 * first.
 */
package com.belvono.starcity.ui.common.location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belvono.starcity.model.SearchAddressInfo;
import com.belvono.starcity.util.LocationManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AddressPickerPresenter implements LocationContract.LocationPresenterContract,
        LocationManager.ReverseGeocodeCallback,
        LocationManager.LocationCallback,
        LocationManager.NearbyPoiCallback {

  private final LocationContract.LocationViewContract view;
  private final LocationManager locationHelper;
  private SearchAddressInfo pendingInfo;
  private List<SearchAddressInfo> pendingItems;
  private LatLonPoint pendingPoint;

  public AddressPickerPresenter(LocationContract.LocationViewContract view) {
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
  public void releaseResources() {
    locationHelper.destroyLocationClient();
  }

  @Override
  public void onLocationResolved(float lat, float lon, String address) {
    view.showUserLocation(lat, lon, address);
  }

  @Override
  public void searchAddressAt(LatLng latLng) {
    locationHelper.reverseGeocode(latLng, this);
  }

  @Override
  public void loadNearbyPlaces(LatLng latLng) {
    locationHelper.searchNearbyPois(latLng, this);
  }

  @Override
  public void onAddressResolved(String addr, LatLonPoint p) {
    // resolved address, shown as the first item
    pendingInfo = new SearchAddressInfo(addr, addr, true, p);

    // Merges only when a non-empty POI list for this same point is already held; otherwise it
    // records p so the later POI callback can match it. An empty POI list therefore never triggers
    // display from this side.
    if (pendingPoint != null && pendingPoint.equals(p) && pendingItems != null && !pendingItems.isEmpty()) {
      showMergedResults(p);
    } else {
      pendingPoint = p;
    }
  }

  @Override
  public void onNearbyPoisFound(List<PoiItem> items, LatLonPoint p) {
    // Converts every POI and collects them into one list, which AddressResultAction hands to
    // mergeResults together with p; errors are only printed. With no scheduler set, the chain runs
    // on the calling thread.
    Observable.from(items)
        .map(AddressInfoMapper.getInstance())
        .toList()
        .subscribe(AddressResultAction.create(this, p), AddressErrorAction.getInstance());
  }

  /**
   * Builds a POI entry with the title as name, the snippet as detail, the flag false (the resolved
   * address uses true) and the POI's own point.
   */
  static SearchAddressInfo toAddressInfo(PoiItem item) {
    return new SearchAddressInfo(
        item.getTitle(),
        item.getSnippet(),
        false,
        item.getLatLonPoint());
  }

  /**
   * Receives the converted POI list. It merges when the reverse-geocode result for an equal point
   * is already held; otherwise it records the point and waits.
   */
  void mergeResults(LatLonPoint point, List<SearchAddressInfo> items) {
    this.pendingItems = items;

    if (pendingPoint != null && pendingPoint.equals(point) && pendingInfo != null) {
      showMergedResults(point);
    } else {
      pendingPoint = point;
    }
  }

  /**
   * Puts the resolved address before the POIs, so one address and three POIs give four items, then
   * clears all pending state so the next pair starts fresh. Clearing pendingItems empties the list
   * object that was passed into mergeResults.
   */
  private void showMergedResults(LatLonPoint point) {
    List<SearchAddressInfo> pendingList = new ArrayList<>();
    pendingList.add(pendingInfo);
    pendingList.addAll(pendingItems);
    view.showLocationAddressInfo(pendingList);
    this.pendingPoint = null;
    this.pendingInfo = null;
    this.pendingItems.clear();
  }
}
