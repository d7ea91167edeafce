/*
 * Reports whether a package name appears among the installed packages.
 */
package com.dalnodor.statussaver.about;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

final public class PackageUtils {

    public static Boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 requests only basic package info, which is enough to read packageName.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        for (PackageInfo i : packageInfos) {
            String name = i.packageName;
            // The match is exact and case-sensitive; the scan stops at the first hit and returns
            // false once every entry has been checked.
            if (name.equals(packageName)) {
                return true;
            }
        }

        return false;
    }
}
