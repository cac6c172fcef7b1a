/*
 * Bridges LocationManager's callback to the fragment's onLocationFound, passing the resolved
 * coordinates and city name unchanged; which fragment path a location takes depends on which of
 * the two callbacks the caller registers.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import com.belvono.starcity.util.LocationManager;

final class LocationSelectAction implements LocationManager.LocationCallback {
    private final MatchingFragment fragment;

    private LocationSelectAction(MatchingFragment matchingFragment) {
        this.fragment = matchingFragment;
    }

    public static LocationManager.LocationCallback create(MatchingFragment matchingFragment) {
        return new LocationSelectAction(matchingFragment);
    }

    @Override
    public void onLocationResolved(float latitude, float longitude, String city) {
        this.fragment.onLocationFound(latitude, longitude, city);
    }
}
