// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeSearch): reverse geocoding
// asked of the stand-in server (api/amap/regeo) instead of AMap's web service.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.StandInServer;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        Map<String, String> params = new LinkedHashMap<>();
        // Only the point and radius are sent; the query's latLonType is dropped, while AMap's SDK
        // reads it as the coordinate system of the point.
        params.put("location", StandInServer.location(query.point));
        params.put("radius", String.valueOf(Math.round(query.radius)));
        StandInServer.ask("regeo", params, (answer, code) -> {
            if (listener == null) return;
            if (answer == null) {
                listener.onRegeocodeSearched(null, code);
                return;
            }
            JsonObject regeocode = answer.getAsJsonObject("regeocode");
            listener.onRegeocodeSearched(new RegeocodeResult(
                    new RegeocodeAddress(StandInServer.str(regeocode, "formatted_address"))), code);
        });
    }
}
