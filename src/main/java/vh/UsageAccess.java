/*
 * Reads the app-ops mode for usage statistics for this app's own uid and package.
 */
package vh;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

public final class UsageAccess {
    /** Whether the user has granted this app usage access. */
    public static boolean isGranted(Context context) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // Only MODE_ALLOWED counts; MODE_DEFAULT and every other mode are reported as not granted.
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
