/*
 * Exposes the app's custom receive permission name as a string constant.
 */
package com.belvono.starcity;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.belvono.starcity.permission.MIPUSH_RECEIVE";
    }
}
