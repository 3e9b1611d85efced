/*
 * Lists launchable installed apps: it queries the package manager for MAIN/LAUNCHER activities and
 * collapses them to one entry per package.
 */
package vh;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AppUtils {
    public static PackageManager packageManager;

    /** The installed apps that have a launcher entry, one per package. */
    public static ArrayList<AppInfo> getApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // LinkedHashMap keeps the order the package manager returned, and putIfAbsent keeps the
        // first activity's label when a package has several launcher entries.
        Map<String, AppInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            // loadLabel returns a CharSequence; String.valueOf turns it into a String.
            apps.putIfAbsent(packageName, new AppInfo(String.valueOf(info.loadLabel(pm)), packageName));
        }
        // Returns a new list that callers may modify; it is empty when nothing matches.
        return new ArrayList<>(apps.values());
    }
}
