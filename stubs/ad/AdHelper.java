// Stand-in for the ad helper: hands the request on to the ad wrapper stand-in.
package ad;

import android.app.Activity;

import ads.AdController;

public final class AdHelper {
    public static void showAd(Activity activity, boolean interstitial) {
        if (interstitial) {
            AdController.showInterstitial(activity);
        } else {
            AdController.show(activity);
        }
    }
}
