// Stand-in for the support library's context helper (shrunk names).
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** Checks a permission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
