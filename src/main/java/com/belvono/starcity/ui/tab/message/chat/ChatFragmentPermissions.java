package com.belvono.starcity.ui.tab.message.chat;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * Handles runtime permission requests by creating a request, responding to the user's
 * choice and checking the permissions results.
 */
final class ChatFragmentPermissions {

    /**
     * Must match the case in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_CODE = 24;

    /**
     * All five are checked and requested as one set; a single missing one triggers a request for
     * all of them.
     */
    private static final String[] PERMISSIONS = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.VIBRATE,
            Manifest.permission.WAKE_LOCK
    };

    private ChatFragmentPermissions() {
        // utility class, never instantiated
    }

    /**
     * Checks the required permissions and requests them if they are not available.
     * <p>
     * If the permissions are already available, {@link ChatFragment#onPermissionsGranted} is called.
     * Otherwise, it requests the permissions from the user.
     */
    static void checkPermissions(final ChatFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), PERMISSIONS)) {
            // All required permissions granted, proceed
            fragment.onPermissionsGranted();
        } else {
            // Permissions are missing and must be requested.
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Processes a permission request response.
     * <p>
     * {@link ChatFragment#onPermissionsGranted} is called when all permissions were granted,
     * {@link ChatFragment#onPermissionsNeverAskAgain} when they were denied and no rationale
     * should be shown anymore.
     * <p>
     * If the request was not identified, then the results are ignored.
     */
    static void onRequestPermissionsResult(final ChatFragment chatFragment,
                                           final int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Every grant must succeed; a partial grant takes the denial path.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    chatFragment.onPermissionsGranted();
                } else {
                    // When the rationale may still be shown, nothing is called, so a plain denial
                    // leaves the fragment without any callback.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(chatFragment.getActivity(), PERMISSIONS)) {
                        chatFragment.onPermissionsNeverAskAgain();
                    }
                }
                break;
        }
    }

}
