/*
 * Holds the activity and, on any consent answer, calls MainActivity.initAdsOnCreate with it; the
 * granted flag is ignored.
 */
package listeners;

import calmetix.lagremove.MainActivity;

/**
 * Once consent is answered either way, ads are initialised for the activity.
 */
public final class ConsentListener {
    public final MainActivity activity;

    public ConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onConsent(boolean granted) {
        MainActivity.initAdsOnCreate(activity);
    }
}
