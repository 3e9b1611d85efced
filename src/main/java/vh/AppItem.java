/*
 * A row model: info and icon are fixed, and locked is the only mutable field. It starts false
 * until it is set.
 */
package vh;

import android.graphics.drawable.Drawable;

/** A row of the apps screen: the app, its icon and whether it is marked locked. */
public class AppItem {
    public final AppInfo info;
    public final Drawable icon;
    public boolean locked;

    public AppItem(AppInfo info, Drawable icon) {
        this.info = info;
        this.icon = icon;
    }
}
