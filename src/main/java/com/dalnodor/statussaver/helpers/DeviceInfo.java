package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as the manifest gives it.
 */
public final class DeviceInfo {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version line of the about screen.
     */
    public static String getVersionText(Context context) {
        return "Version " + getAppVersion(context);
    }
}
