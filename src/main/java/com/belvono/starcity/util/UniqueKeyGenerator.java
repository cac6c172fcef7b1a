/*
 * Builds a key of the form userId_type_targetTagId_millis, where type is 0 for primary and 1
 * otherwise; userId 7, tag 3 and primary give 7_0_3_ followed by the current milliseconds.
 */
package com.belvono.starcity.util;

import java.util.Locale;

public class UniqueKeyGenerator {

    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;

    public static String buildKey(int userId, int targetTagId, boolean isPrimary) {
        int type = isPrimary ? TYPE_PRIMARY : TYPE_SECONDARY;
        long timestamp = System.currentTimeMillis();
        return String.format(Locale.CHINA, "%d_%d_%d_%d", userId, type, targetTagId, timestamp);
    }
}
