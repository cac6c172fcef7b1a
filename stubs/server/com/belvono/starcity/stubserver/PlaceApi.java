package com.belvono.starcity.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.belvono.starcity.stubserver.Store.obj;
import static com.belvono.starcity.stubserver.Store.str;

/**
 * Stand-in for AMap's web services that the AMap SDK stand-ins (stubs/amap) ask: reverse geocoding
 * (amap/regeo) and place search round a point (amap/place/around) or by keyword in a city
 * (amap/place/text). The places are the seed's "Places" (Location is "lon,lat"); answers have the
 * shape of AMap's web service (status, regeocode, pois, suggestion). Pages count from 0.
 */
final class PlaceApi {

    /** A point farther than this from every place is outside the known area: no address. */
    private static final double AREA_METRES = 50000;

    private PlaceApi() {
    }

    static void register(StubServer s) {
        List<JsonObject> places = new ArrayList<>();
        JsonArray seeded = Store.readSeed().getAsJsonArray("Places");
        if (seeded != null) {
            for (JsonElement e : seeded) places.add(e.getAsJsonObject());
        }

        s.on("GET", "amap/regeo", c -> {
            double[] at = lonLat(c.query.get("location"));
            int radius = c.queryInt("radius") > 0 ? c.queryInt("radius") : 1000;
            JsonObject regeocode = new JsonObject();
            JsonObject nearest = places.stream().min(Comparator.comparingDouble(p -> distance(p, at))).orElse(null);
            if (nearest != null && distance(nearest, at) <= AREA_METRES) {
                String province = str(nearest, "Province");
                String city = str(nearest, "City");
                StringBuilder address = new StringBuilder(province);
                if (!province.equals(city)) address.append(city);
                address.append(str(nearest, "District"));
                if (distance(nearest, at) <= radius) address.append(str(nearest, "Name"));
                regeocode.addProperty("formatted_address", address.toString());
                regeocode.add("addressComponent", obj("province", province, "city", city,
                        "district", str(nearest, "District")));
            }
            return obj("status", "1", "info", "OK", "regeocode", regeocode);
        });

        s.on("GET", "amap/place/around", c -> {
            double[] at = lonLat(c.query.get("location"));
            int radius = c.queryInt("radius") > 0 ? c.queryInt("radius") : 3000;
            String keywords = c.query.get("keywords");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : places) {
                if (distance(p, at) <= radius && ofTypes(p, c.query.get("types")) && matches(p, keywords)) found.add(p);
            }
            // Results keep their seed order unless sortrule is exactly "distance". AMap's web
            // service sorts around-searches by distance when sortrule is left out, so a request
            // without sortrule is ordered differently here.
            if ("distance".equals(c.query.get("sortrule"))) {
                found.sort(Comparator.comparingDouble(p -> distance(p, at)));
            }
            return answer(found, at, c, new JsonArray());
        });

        s.on("GET", "amap/place/text", c -> {
            String keywords = c.query.get("keywords");
            String types = c.query.get("types");
            String city = c.query.get("city");
            boolean cityLimit = "true".equals(c.query.get("citylimit"));
            List<JsonObject> found = new ArrayList<>();
            Set<String> elsewhere = new LinkedHashSet<>();
            boolean asked = (keywords != null && !keywords.isEmpty()) || (types != null && !types.isEmpty());
            for (JsonObject p : places) {
                if (!asked || !matches(p, keywords) || !ofTypes(p, types)) continue;
                if (cityLimit && city != null && !city.isEmpty() && !inCity(p, city)) {
                    elsewhere.add(str(p, "City"));
                } else {
                    found.add(p);
                }
            }
            JsonArray cities = new JsonArray();
            if (found.isEmpty()) {
                for (String name : elsewhere) cities.add(obj("name", name));
            }
            return answer(found, null, c, cities);
        });
    }

    private static JsonObject answer(List<JsonObject> found, double[] from, StubServer.Call c, JsonArray cities) {
        int size = c.queryInt("offset") > 0 ? c.queryInt("offset") : 20;
        // Pages count from 0 here: with offset 20, page 1 starts at result 20 and so skips the
        // first twenty places. AMap's web service counts pages from 1, so there page 1 gives the
        // first twenty.
        int start = Math.min(found.size(), c.queryInt("page") * size);
        JsonArray pois = new JsonArray();
        for (JsonObject p : found.subList(start, Math.min(found.size(), start + size))) {
            JsonObject poi = obj("id", str(p, "Id"), "name", str(p, "Name"), "typecode", str(p, "TypeCode"),
                    "address", str(p, "Address"), "location", str(p, "Location"), "pname", str(p, "Province"),
                    "cityname", str(p, "City"), "adname", str(p, "District"), "business_area", str(p, "BusinessArea"));
            if (from != null) poi.addProperty("distance", String.valueOf(Math.round(distance(p, from))));
            pois.add(poi);
        }
        return obj("status", "1", "info", "OK", "count", String.valueOf(found.size()), "pois", pois,
                "suggestion", obj("cities", cities));
    }

    /** Types are "|"-separated AMap type codes; a code matches the place codes it begins. */
    private static boolean ofTypes(JsonObject place, String types) {
        if (types == null || types.isEmpty()) return true;
        for (String type : types.split("\\|")) {
            if (!type.isEmpty() && str(place, "TypeCode").startsWith(type)) return true;
        }
        return false;
    }

    private static boolean matches(JsonObject place, String keywords) {
        if (keywords == null || keywords.trim().isEmpty()) return true;
        for (String word : keywords.trim().split("\\s+")) {
            if (!str(place, "Name").contains(word) && !str(place, "Address").contains(word)) return false;
        }
        return true;
    }

    private static boolean inCity(JsonObject place, String city) {
        return city.equals(str(place, "City")) || city.equals(str(place, "District"))
                || str(place, "City").startsWith(city);
    }

    private static double[] lonLat(String location) {
        if (location == null) throw new StubServer.HttpError(400, "location is missing");
        String[] parts = location.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Great-circle distance in metres. */
    private static double distance(JsonObject place, double[] at) {
        double[] p = lonLat(str(place, "Location"));
        double lat1 = Math.toRadians(p[1]), lat2 = Math.toRadians(at[1]);
        double dLat = lat2 - lat1, dLon = Math.toRadians(at[0] - p[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
