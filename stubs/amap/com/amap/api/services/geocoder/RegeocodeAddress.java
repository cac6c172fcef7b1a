// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    /** Null where the server knows no address for the point. */
    public String getFormatAddress() {
        return formatAddress;
    }
}
