// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeResult): forward geocoding
// is never asked by the app, so no result of this kind is made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
