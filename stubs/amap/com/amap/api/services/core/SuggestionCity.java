// Stand-in for AMap's search SDK (com.amap.api.services.core.SuggestionCity): a city where a
// keyword search that found nothing in its own city would find places.
package com.amap.api.services.core;

public class SuggestionCity {

    private final String cityName;

    public SuggestionCity(String cityName) {
        this.cityName = cityName;
    }
}
