/*
 * Formats a byte count with 1024-based units and at most one decimal.
 */
package com.belvono.starcity.util;

import java.text.DecimalFormat;

public class FileSizeFormatter {

    public static String format(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is floor(log1024 size); for example, 1536 gives 1, so the result is 1.5
        // kB, while non-positive sizes return a plain 0.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
