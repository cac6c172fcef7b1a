/*
 * Reports whether a package is installed by asking the PackageManager for its info.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtil {

    public static boolean isAppInstalled(Context context, String packagename) {
        boolean installed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packagename, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (Exception e) {
            // Any failure, including an unknown package name, leaves installed false.
            e.printStackTrace();
        }
        return installed;
    }
}
