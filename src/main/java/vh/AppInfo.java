/*
 * Adds a package name to NamedItem's display name; both are fixed at construction.
 */
package vh;

import model.NamedItem;

/** An installed app: its label and package. */
public class AppInfo extends NamedItem {
    public final String packageName;

    public AppInfo(String name, String packageName) {
        super(name);
        this.packageName = packageName;
    }
}
