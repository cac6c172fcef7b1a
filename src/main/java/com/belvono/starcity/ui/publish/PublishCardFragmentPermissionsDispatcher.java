/*
 * Runs the fragment's getLocationInfo only once both fine and coarse location permissions are
 * held, and otherwise asks for them through the fragment with request code 10. The fragment must
 * forward its permission result to onRequestPermissionsResult. That method calls getLocationInfo
 * only when the grant results pass, and ignores results for any other request code.
 */
package com.belvono.starcity.ui.publish;

import permissions.dispatcher.PermissionUtils;

final class PublishCardFragmentPermissionsDispatcher {

    private static final int REQUEST_GETLOCATIONINFO = 10;

    private static final String[] PERMISSION_GETLOCATIONINFO = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private PublishCardFragmentPermissionsDispatcher() {
    }

    static void getLocationInfoWithCheck(PublishCardFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETLOCATIONINFO)) {
            target.getLocationInfo();
        } else {
            target.requestPermissions(PERMISSION_GETLOCATIONINFO, REQUEST_GETLOCATIONINFO);
        }
    }

    static void onRequestPermissionsResult(PublishCardFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATIONINFO:
                // For apps targeting below API 23, the grant array is not enough on its own: if
                // the permissions are still not held, location is skipped even when grantResults
                // report a grant.
                if (!(target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_GETLOCATIONINFO))
                        && PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocationInfo();
                }
                break;
            default:
                break;
        }
    }
}
