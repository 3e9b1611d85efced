// Stand-in for the ad network wrapper: no network is reached. Ads start once the remote-config
// defaults are applied; a load then makes a plain banner ready, and each show is only counted.
package ads;

import android.app.Activity;
import android.content.Context;

import adunits.AdBanner;

public final class AdController {
    public static AdBanner banner;
    public static AdBanner adBanner;
    public static boolean started;
    public static int shown;
    public static int interstitials;

    public interface Listener {
    }

    public static boolean canInitialize(Context context) {
        return true;
    }

    public static void init(Activity activity) {
    }

    public static void load(Activity activity) {
        if (started && banner == null) {
            banner = new AdBanner();
            adBanner = banner;
        }
    }

    public static void preload(Activity activity) {
        load(activity);
    }

    public static void loadInterstitial(Activity activity) {
        load(activity);
    }

    public static void show(Activity activity) {
        if (started) {
            shown++;
        }
    }

    public static void showInterstitial(Activity activity) {
        if (started) {
            interstitials++;
        }
    }
}
