package com.belvono.starcity;

/**
 * String constants for permissions declared by the application.
 */

public final class PushPermissions {

    /**
     * Permission required to receive MiPush messages.
     */
    public static final class MiPushPermission {
        /**
         * Must match the declared permission name exactly, since permission checks compare
         * strings.
         */
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.belvono.starcity.permission.MIPUSH_RECEIVE";
    }
}
