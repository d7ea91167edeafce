// Stand-in for the support library's activity helper (shrunk names).
package android.support.v4.app;

import android.app.Activity;

public class a {
    /** Requests permissions; the answer reaches the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
