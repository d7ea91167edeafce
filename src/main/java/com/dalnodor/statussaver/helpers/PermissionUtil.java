/*
 * Returns true when a_2.a for the given context and permission equals
 * PackageManager.PERMISSION_GRANTED.
 */
package com.dalnodor.statussaver.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.a_2;

public final class PermissionUtil {
    public static boolean hasPermission(Context mContext, String permission) {
        return a_2.a(mContext, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
