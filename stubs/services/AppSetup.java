// Stand-in for the ad and analytics SDKs' start-up: nothing to set up without them.
package services;

import android.app.Application;

public final class AppSetup {
    public static void init(Application app) {
    }
}
