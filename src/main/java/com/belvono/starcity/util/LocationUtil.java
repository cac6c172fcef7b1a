/*
 * Wraps the AMap location and search SDKs behind one lazily created shared instance. It offers a
 * one-shot high-accuracy position fix, reverse geocoding of a point to a formatted address, a
 * nearby POI search around a point, and a keyword POI search limited to the user's stored city.
 * Each request builds its own SDK object and listener, starts it asynchronously, and hands results
 * back through one of the nested callback interfaces; failed or empty results produce no callback.
 * Coordinates pass between map LatLng and search LatLonPoint through the two converters.
 */
package com.belvono.starcity.util;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.model.LatLngInfo;
import com.belvono.starcity.persistence.LocationContext;

import java.util.List;

public class LocationUtil {

    /**
     * 周边搜索使用的poi类型编码
     */
    private final static String POI_TYPE = "01|02|03|05|06|07|08|09|10|11|12|13|14|15|16|17|19";
    /**
     * Each requestAddressByLocation call overwrites this with its own GeocodeSearch.
     */
    private GeocodeSearch mGeocodeSearch;
    /**
     * Client of the latest requestUserLocation call, which is the one stopLocation and
     * destroyLocation act on; earlier clients are reachable only from their own callbacks.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private static LocationUtil mLocationInstance;

    private LocationUtil() {
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static LocationUtil getInstance() {
        if (mLocationInstance == null) {
            mLocationInstance = new LocationUtil();
        }
        return mLocationInstance;
    }

    /**
     * Starts a single high-accuracy fix with a new client bound to the application context. The
     * listener is called once, and only when the SDK reports error code 0 with a non-null
     * location; on any failure it is never called.
     */
    public void requestUserLocation(final OnLocationUpdateListener listener) {
        final AMapLocationClient client = new AMapLocationClient(MyApplication.getInstance());
        mLocationClient = client;
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(aMapLocation -> {
            // 定位成功回调信息，设置相关消息
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // Casting the double coordinates to float keeps about seven significant digits, so
                // a latitude of 31.2304567 comes back as roughly 31.230457.
                float geoLat = (float) aMapLocation.getLatitude();
                float geoLng = (float) aMapLocation.getLongitude();
                String city = aMapLocation.getCity();
                listener.onLocationChanged(geoLat, geoLng, city);
            }
            // Runs on success and failure alike, so this client is released after its one
            // callback. It uses the captured client rather than the field, which a newer request
            // may already have replaced.
            client.onDestroy();
        });
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Must come after setLocationOption so the once-only, high-accuracy settings apply to this
        // start.
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * Releases the latest client and drops the option, but keeps the client field set.
     */
    public void destroyLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationOption = null;
        }
    }

    public interface OnLocationUpdateListener {
        /**
         * @param geoLat 位置纬度
         * @param geoLng 位置经度
         * @param city   定位结果中的城市信息
         */
        void onLocationChanged(float geoLat, float geoLng, String city);
    }

    public interface OnAddressUpdateListener {
        void onAddressChanged(String address, LatLonPoint latLonPoint);
    }

    public interface OnPoiInfoUpdateListener {
        void onPoiInfoChanged(List<PoiItem> poiItemList, LatLonPoint locationPoint);
    }

    public interface OnKeyWordPoiInfoUpdateListener {
        void onKeyWordPoiInfoChanged(List<PoiItem> poiItemList, int start);
    }

    public interface OnGeoCodeListener {
        void getGeoCodeData(float geoLat, float geoLng);
    }

    /**
     * Each call uses its own GeocodeSearch with its own listener, so overlapping requests report
     * each result to the listener and point of the call that made it.
     */
    public void requestAddressByLocation(LatLng latlng, final OnAddressUpdateListener listener) {
        final GeocodeSearch geocodeSearch = new GeocodeSearch(MyApplication.getInstance());
        mGeocodeSearch = geocodeSearch;

        // Computed before the listener is set, so the callback reports exactly the point that was
        // queried.
        LatLonPoint latLonPoint = convertToLatLonPoint(latlng);

        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only result code 1000 is handled; any other code, or a result without a
                // formatted address, ends without calling the listener.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = result.getRegeocodeAddress().getFormatAddress();

                        if (listener != null) {
                            listener.onAddressChanged(addressName, latLonPoint);
                        }
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });

        // Queries around the point with a radius argument of 200 and the coordinate type
        // "autonavi".
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    public void requestPoiInfoByLocation(LatLng latLng, final OnPoiInfoUpdateListener listener) {
        // An empty keyword means the POI_TYPE filter alone selects results: the first page of up
        // to 50.
        PoiSearch.Query query = new PoiSearch.Query("", POI_TYPE);
        query.setPageSize(50);
        query.setPageNum(0);
        query.setCityLimit(true);

        final LatLonPoint latLonPoint = convertToLatLonPoint(latLng);
        PoiSearch poiSearch = new PoiSearch(MyApplication.getInstance(), query);
        // Bounds the search to a radius of 2000 around the point; the true flag asks for results
        // ordered by distance.
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 2000, true);
        poiSearch.setBound(searchBound);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == 1000) {
                    // A result is used only if its query equals the one built here; otherwise it
                    // is dropped.
                    if (poiResult != null && poiResult.getQuery() != null
                            && poiResult.getQuery().equals(query)) {
                        List<PoiItem> list = poiResult.getPois();
                        if (list != null && list.size() > 0) {
                            listener.onPoiInfoChanged(list, latLonPoint);
                        } else {
                            // When no POIs come back but the SDK offers other cities, only an
                            // error log is written and the listener is not called.
                            List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                            if (suggestionCities != null && suggestionCities.size() > 0) {
                                Log.e("LocationUtil", "onPoiSearched: return error suggestion city");
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });

        poiSearch.searchPOIAsyn();
    }

    public void requestPoiINfoByWords(String text, final int start, final OnKeyWordPoiInfoUpdateListener listener) {

        // The city comes from the stored user location. With none stored it stays null, and the
        // query is built without a city.
        LatLngInfo locationInfo = LocationContext.sharedContext().getUserLocation();
        String city = null;
        if (locationInfo != null) {
            city = locationInfo.getCity();
        }

        PoiSearch.Query query = new PoiSearch.Query(text, "", city);
        query.setPageSize(20);
        // start is sent as the page number and passed back to the listener, so the caller can tell
        // which page a result belongs to.
        query.setPageNum(start);
        query.setCityLimit(true);

        PoiSearch poiSearch = new PoiSearch(MyApplication.getInstance(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null
                            && poiResult.getQuery().equals(query)) {
                        List<PoiItem> list = poiResult.getPois();

                        if (list != null && list.size() > 0) {
                            listener.onKeyWordPoiInfoChanged(list, start);
                        } else {
                            List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                            if (suggestionCities != null && suggestionCities.size() > 0) {
                                Log.e("LocationUtil", "onPoiSearched: return error suggestion city");
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * A null argument throws NullPointerException on the field access.
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlng) {
        return new LatLonPoint(latlng.latitude, latlng.longitude);
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
