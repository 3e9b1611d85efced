// Stand-in for the billing library's purchase screen.
package com.sdk.billinglibrary;

import android.app.Activity;

public class BillingActivity extends Activity {
    /** A purchase that went through closes the screen. */
    public static void handleFlagChanged(BillingActivity activity, boolean purchased) {
        if (purchased) {
            activity.finish();
        }
    }
}
