/*
 * Forwards a reverse-geocode answer from LocationManager to the owning bubble's showPlaceName,
 * which decides whether the answer still matches the coordinates the bubble is waiting for.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import com.amap.api.services.core.LatLonPoint;
import com.belvono.starcity.util.LocationManager;

final class LocationLookupCallback implements LocationManager.ReverseGeocodeCallback {
    private final LocationBubbleHolder owner;

    private LocationLookupCallback(LocationBubbleHolder owner) {
        this.owner = owner;
    }

    public static LocationManager.ReverseGeocodeCallback create(LocationBubbleHolder owner) {
        return new LocationLookupCallback(owner);
    }

    @Override
    public void onAddressResolved(String placeName, LatLonPoint latLonPoint) {
        this.owner.showPlaceName(placeName, latLonPoint);
    }
}
