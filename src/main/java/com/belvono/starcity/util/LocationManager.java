/*
 * Wraps the AMap SDK behind a lazily created single instance for a one-shot device fix, reverse
 * geocoding and two kinds of POI search. Each request builds its own client or search object,
 * registers an anonymous listener and starts an asynchronous call. Results come back only through
 * the callback interfaces declared here. Failures, empty results and replies to another query are
 * dropped without any callback. A location request keeps its client in a shared field, and
 * notifyLocation, reached through LocationChangeListener, tears that client down after the first
 * result.
 */
package com.belvono.starcity.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.cache.LocationCache;
import com.belvono.starcity.model.LatLngInfo;

import java.util.List;

public class LocationManager {

    public interface LocationCallback {
        void onLocationResolved(float latitude, float longitude, String city);
    }

    public interface CoordinateCallback {
        void onCoordinatesResolved(float latitude, float longitude);
    }

    public interface ReverseGeocodeCallback {
        void onAddressResolved(String address, LatLonPoint point);
    }

    public interface NearbyPoiCallback {
        void onNearbyPoisFound(List<PoiItem> poiItems, LatLonPoint centerPoint);
    }

    public interface PoiPageCallback {
        void onPoisFound(List<PoiItem> poiItems, int pageNum);
    }

    private static LocationManager instance;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private GeocodeSearch geocodeSearch;

    /**
     * Pipe-separated POI type codes, used as the only category filter in searchNearbyPois, which
     * searches with an empty keyword.
     */
    private static final String POI_TYPE_CODES = "01|02|03|05|06|07|08|09|10|11|12|13|14|15|16|17|19";

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }

        return instance;
    }

    private LocationManager() {}

    /**
     * Each call builds a new client and option and overwrites the stored ones. The once-location
     * option makes the client deliver a single high-accuracy fix.
     */
    public void requestLocation(LocationCallback callback) {
        final AMapLocationClient client = new AMapLocationClient(MyApplication.getInstance());
        locationClient = client;
        locationOption = new AMapLocationClientOption();
        final AMapLocationListener listener = LocationChangeListener.create(this, callback);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // The client that produced this result is the one torn down afterwards; a newer
                // request's client stays the one that stopLocation and destroyLocationClient reach.
                AMapLocationClient current = locationClient;
                locationClient = client;
                listener.onLocationChanged(amapLocation);
                // Example: request A stores client A, and request B then stores client B. When A's
                // fix arrives, current is B; the field becomes A so notifyLocation destroys A, and
                // the field is then set back to B. If the callback started another request, the
                // field holds that newer client and is left alone.
                if (locationClient == client) {
                    locationClient = current;
                }
            }
        });

        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);  //设置定位模式为高精度模式
        locationOption.setOnceLocation(true); // 是否单次定位
        locationClient.setLocationOption(locationOption);

        locationClient.startLocation();
    }

    /**
     * Package-private entry point for LocationChangeListener. Coordinates are narrowed to float,
     * which near latitude 39.9 rounds to steps of about 0.0000038 degrees. The client is destroyed
     * in every case.
     */
    void notifyLocation(LocationCallback callback, AMapLocation amapLocation) {
        if (amapLocation != null) {
            if(amapLocation.getErrorCode() == 0){
                callback.onLocationResolved((float) amapLocation.getLatitude(), (float) amapLocation.getLongitude(),
                        amapLocation.getCity());
            }
        }

        destroyLocationClient();
    }

    /**
     * Acts on whichever client the field holds, normally the newest request's.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Releases the client and drops the option but keeps the client reference. stopLocation and a
     * repeated call still reach that released client until requestLocation stores a new one.
     */
    public void destroyLocationClient(){
        if(null != locationClient){
            locationClient.onDestroy();
            locationOption = null;
        }
    }

    /**
     * Asks for the address within 200 meters of the point, in AMap's autonavi coordinate system.
     * The callback gets the formatted address and the same point only when the result code is 1000
     * and an address exists; otherwise nothing is called.
     */
    public void reverseGeocode(LatLng latLng, final ReverseGeocodeCallback callback) {
        geocodeSearch = new GeocodeSearch(MyApplication.getInstance());

        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        final LatLonPoint point = toLatLonPoint(latLng);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode != 1000) {
                    return;
                }

                if (regeocodeResult == null) {
                    return;
                }

                if (regeocodeResult.getRegeocodeAddress() == null ||
                        regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
                    return;
                }

                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                if (callback != null) {
                    callback.onAddressResolved(addressName, point);
                }

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });

        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Searches a 2000 m radius around the map center for the category codes, taking 50 results on
     * page 0 sorted by distance. A reply is used only if it carries this exact query and at least
     * one POI.
     */
    public void searchNearbyPois(LatLng mapCenter, final NearbyPoiCallback callback) {
        final PoiSearch.Query query = new PoiSearch.Query("", POI_TYPE_CODES);
        query.setPageSize(50);
        query.setPageNum(0);
        query.setCityLimit(true);
        final LatLonPoint centerPoint = toLatLonPoint(mapCenter);
        final PoiSearch poiSearch = new PoiSearch(MyApplication.getInstance(), query);
        poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 2000, true));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode != 1000) {
                    return;
                }

                if (poiResult == null || poiResult.getQuery() == null) {
                    return;
                }

                if (!poiResult.getQuery().equals(query)) {
                    return;
                }

                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems == null || poiItems.size() <= 0) {
                    return;
                }

                callback.onNearbyPoisFound(poiItems, centerPoint);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });

        poiSearch.searchPOIAsyn();
    }

    /**
     * Keyword search with 20 results per page. pageNum is passed back to the callback so callers
     * can tell which page arrived. The same result-code, query and empty-list filters as in
     * searchNearbyPois apply.
     */
    public void searchPoisByKeyword(String keyword, final int pageNum, final PoiPageCallback callback) {
        // The city comes from the cached location and stays null when nothing is cached.
        LatLngInfo info = LocationCache.getInstance().getLocation();
        String city = null;
        if (info != null) {
            city = info.getCity();
        }
        final PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);

        query.setPageSize(20);
        query.setPageNum(pageNum);
        query.setCityLimit(true);
        PoiSearch poiSearch = new PoiSearch(MyApplication.getInstance(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode != 1000) {
                    return;
                }

                if (poiResult == null || poiResult.getQuery() == null) {
                    return;
                }

                if (!poiResult.getQuery().equals(query)) {
                    return;
                }

                List<PoiItem> poiItems = poiResult.getPois();
                if (poiItems == null || poiItems.size() <= 0) {
                    return;
                }

                callback.onPoisFound(poiItems, pageNum);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });

        poiSearch.searchPOIAsyn();
    }

    /**
     * Both conversions copy latitude and longitude as doubles, so neither direction loses
     * precision.
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
