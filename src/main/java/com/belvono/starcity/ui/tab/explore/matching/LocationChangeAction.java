/*
 * Bridges LocationManager's callback to the fragment: a resolved latitude, longitude and city name
 * are passed unchanged to saveLocation. It shares its callback type with LocationSelectAction and
 * differs only in the fragment method it calls.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.util.LocationManager;

final class LocationChangeAction implements LocationManager.LocationCallback {
    private final MatchingFragment fragment;

    private LocationChangeAction(MatchingFragment matchingFragment) {
        this.fragment = matchingFragment;
    }

    public static LocationManager.LocationCallback create(MatchingFragment matchingFragment) {
        return new LocationChangeAction(matchingFragment);
    }

    @Override
    public void onLocationResolved(float latitude, float longitude, String city) {
        this.fragment.saveLocation(latitude, longitude, city);
    }
}
