/*
 * Handles the button on MainActivity's rationale dialog. It passes the write and read storage
 * permission names and code 112 to a.a, the same call onCreate makes; onRequestPermissionsResult
 * handles code 112.
 */
package com.dalnodor.statussaver;

import android.content.DialogInterface;
import android.support.v4.app.a;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    PermissionRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        a.a(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 112);
    }
}
