/*
 * Gates four MatchingFragment actions behind both fine and coarse location permission. Each
 * WithCheck method runs its action at once when both are held, and otherwise asks the fragment to
 * request them under a request code of its own. The fragment must pass its permission result to
 * onRequestPermissionsResult. That method maps the code back to the same action, or to
 * onLocationPermissionDenied. The only shared state is the static permission arrays and codes.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import permissions.dispatcher.PermissionUtils;

final class MatchingFragmentPermissionsDispatcher {
    /**
     * Each action has its own array and request code. Codes 12 to 15 must stay distinct, because
     * onRequestPermissionsResult chooses the action from the code alone.
     */
    private static final String[] PERMISSION_GETLOCATIONANDREQUESTDATA = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_GETLOCATIONANDREQUESTDATA = 12;
    private static final String[] PERMISSION_APPLYUSERDENSITYANDREQUESTDATA = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_APPLYUSERDENSITYANDREQUESTDATA = 13;
    private static final String[] PERMISSION_REQUESTDENSITYBILL = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_REQUESTDENSITYBILL = 14;
    private static final String[] PERMISSION_REFRESHMATCHINGDATA = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_REFRESHMATCHINGDATA = 15;

    private MatchingFragmentPermissionsDispatcher() {
    }

    /**
     * hasSelfPermissions passes only when every listed permission is held. If only coarse location
     * is granted, the request branch runs instead of locate.
     */
    static void getLocationAndRequestDataWithCheck(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETLOCATIONANDREQUESTDATA)) {
            target.locate();
        } else {
            // The answer arrives later, through the fragment's permission callback, which must
            // forward it to onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_GETLOCATIONANDREQUESTDATA, REQUEST_GETLOCATIONANDREQUESTDATA);
        }
    }

    /**
     * Same gate, but the granted path runs locateForCity.
     */
    static void applyUserDensityAndRequestDataWithCheck(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYUSERDENSITYANDREQUESTDATA)) {
            target.locateForCity();
        } else {
            target.requestPermissions(PERMISSION_APPLYUSERDENSITYANDREQUESTDATA, REQUEST_APPLYUSERDENSITYANDREQUESTDATA);
        }
    }

    /**
     * Same gate, but the granted path runs refreshData.
     */
    static void requestDensityBillWithCheck(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTDENSITYBILL)) {
            target.refreshData();
        } else {
            target.requestPermissions(PERMISSION_REQUESTDENSITYBILL, REQUEST_REQUESTDENSITYBILL);
        }
    }

    /**
     * Same gate, but the granted path runs loadMatches.
     */
    static void refreshMatchingDataWithCheck(MatchingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REFRESHMATCHINGDATA)) {
            target.loadMatches();
        } else {
            target.requestPermissions(PERMISSION_REFRESHMATCHINGDATA, REQUEST_REFRESHMATCHINGDATA);
        }
    }

    /**
     * grantResults follows the order of the requested array. A request code outside 12 to 15 does
     * nothing.
     */
    static void onRequestPermissionsResult(MatchingFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATIONANDREQUESTDATA:
                // For an app targeting below API 23, the result array is not relied on. The live
                // permission state is checked instead, and a missing permission counts as denial.
                if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETLOCATIONANDREQUESTDATA)) {
                    target.onLocationPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locate();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            // Same decision as above, with locateForCity on success.
            case REQUEST_APPLYUSERDENSITYANDREQUESTDATA:
                if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_APPLYUSERDENSITYANDREQUESTDATA)) {
                    target.onLocationPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateForCity();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            // Same decision, with refreshData on success.
            case REQUEST_REQUESTDENSITYBILL:
                if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTDENSITYBILL)) {
                    target.onLocationPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.refreshData();
                } else {
                    target.onLocationPermissionDenied();
                }
                break;
            // Same decision, with loadMatches on success.
            case REQUEST_REFRESHMATCHINGDATA:
                if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REFRESHMATCHINGDATA)) {
                    target.onLocationPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadMatches();
                } else {
                    target.onLocationPermissionDenied();
                }
            default:
                break;
        }
    }
}
