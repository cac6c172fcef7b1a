// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiSearch): place searches asked
// of the stand-in server (api/amap/place/around, api/amap/place/text) instead of AMap's web service.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInServer;
import com.amap.api.services.core.SuggestionCity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum;
        boolean cityLimit;

        public Query(String keyword, String type) {
            this(keyword, type, null);
        }

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int size) {
            this.pageSize = size;
        }

        /** Pages count from 0. */
        public void setPageNum(int num) {
            this.pageNum = num;
        }

        public void setCityLimit(boolean limit) {
            this.cityLimit = limit;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keywords", query.keyword);
        params.put("types", query.type);
        params.put("offset", String.valueOf(query.pageSize));
        params.put("page", String.valueOf(query.pageNum));
        String path;
        if (bound != null) {
            path = "place/around";
            params.put("location", StandInServer.location(bound.center));
            params.put("radius", String.valueOf(bound.radius));
            params.put("sortrule", bound.distanceSort ? "distance" : "weight");
        } else {
            path = "place/text";
            params.put("city", query.city);
            params.put("citylimit", String.valueOf(query.cityLimit));
        }
        StandInServer.ask(path, params, (answer, code) -> {
            if (listener == null) return;
            if (answer == null) {
                listener.onPoiSearched(null, code);
                return;
            }
            ArrayList<PoiItem> pois = new ArrayList<>();
            for (JsonElement e : answer.getAsJsonArray("pois")) {
                pois.add(new PoiItem(e.getAsJsonObject()));
            }
            List<SuggestionCity> cities = new ArrayList<>();
            JsonObject suggestion = answer.getAsJsonObject("suggestion");
            if (suggestion != null) {
                for (JsonElement e : suggestion.getAsJsonArray("cities")) {
                    // Only the city name is kept, while AMap's SuggestionCity also carries city
                    // and area codes and a result count.
                    cities.add(new SuggestionCity(StandInServer.str(e.getAsJsonObject(), "name")));
                }
            }
            listener.onPoiSearched(new PoiResult(query, pois, cities), code);
        });
    }
}
