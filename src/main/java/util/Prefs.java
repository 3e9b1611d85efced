/*
 * Holds the app preferences in a singleton created on first use. init must be called with a
 * Context before preferences is read, or it stays null.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences, loaded once. */
public final class Prefs {
    public static final Object LOCK = new Object();
    public SharedPreferences preferences;

    public static final class Holder {
        /**
         * Created once, by class initialisation, the first time Holder is used.
         */
        public static final Prefs INSTANCE = new Prefs();
    }

    public static void init(Context context) {
        // Calling init again replaces the reference. MODE_PRIVATE limits the file to this app.
        Holder.INSTANCE.preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }
}
