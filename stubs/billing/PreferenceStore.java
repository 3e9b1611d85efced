// Stand-in for the billing library's preference holder.
package billing;

import android.content.SharedPreferences;

public final class PreferenceStore {
    public static SharedPreferences prefs;
}
