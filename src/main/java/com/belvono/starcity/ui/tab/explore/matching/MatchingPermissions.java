/*
 * Gates four location-dependent actions on the fragment behind fine and coarse location
 * permission. Each request method calls the fragment action directly when both permissions are
 * already held, and otherwise asks the system with its own request code;
 * onLocationPermissionResult then maps that code back to the same action, or to
 * onLocationPermissionDenied when the grant check fails. The fragment must forward its permission
 * results here for the requested actions to run.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * Permissions for matching page
 */
final class MatchingPermissions {
    private MatchingPermissions() {
    }

    /**
     * The request codes must stay distinct, since onLocationPermissionResult picks the follow-up
     * action from the code alone.
     */
    private static final int REQUEST_LOCATION_NEARBY = 19;
    private static final int REQUEST_LOCATION_ACTIVE = 20;
    private static final int REQUEST_LOCATION_CITY = 21;
    private static final int REQUEST_LOCATION_SEARCH = 22;

    /**
     * All four arrays hold the same two permissions; keeping them separate ties each action to its
     * own list.
     */
    private static final String[] NEARBY_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] ACTIVE_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CITY_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] SEARCH_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Nearby path: locate runs either now or after a grant; with permission already held it runs
     * at once and no dialog appears.
     */
    static void requestLocationPermissionForNearby(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), NEARBY_PERMISSIONS)) {
            target.locate();
        } else {
            target.requestPermissions(NEARBY_PERMISSIONS, REQUEST_LOCATION_NEARBY);
        }
    }

    /**
     * Active maps to locateForCity, city to refreshData and search to loadMatches, each following
     * the same check-then-request pattern.
     */
    static void requestLocationPermissionForActive(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), ACTIVE_PERMISSIONS)) {
            target.locateForCity();
        } else {
            target.requestPermissions(ACTIVE_PERMISSIONS, REQUEST_LOCATION_ACTIVE);
        }
    }

    static void requestLocationPermissionForCity(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CITY_PERMISSIONS)) {
            target.refreshData();
        } else {
            target.requestPermissions(CITY_PERMISSIONS, REQUEST_LOCATION_CITY);
        }
    }

    static void requestLocationPermissionForSearch(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), SEARCH_PERMISSIONS)) {
            target.loadMatches();
        } else {
            target.requestPermissions(SEARCH_PERMISSIONS, REQUEST_LOCATION_SEARCH);
        }
    }

    /**
     * Grant results are checked with PermissionUtils.verifyPermissions; any code not issued here,
     * such as one from another request, falls to default and is ignored.
     */
    static void onLocationPermissionResult(MatchingFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_NEARBY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locate();
                } else target.onLocationPermissionDenied();
                break;
            case REQUEST_LOCATION_ACTIVE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateForCity();
                } else target.onLocationPermissionDenied();
                break;
            case REQUEST_LOCATION_CITY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.refreshData();
                } else target.onLocationPermissionDenied();
                break;
            case REQUEST_LOCATION_SEARCH:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadMatches();
                } else target.onLocationPermissionDenied();
                break;
            default:
                break;
        }
    }
}
