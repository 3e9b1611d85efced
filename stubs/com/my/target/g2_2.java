// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.content.Context;
import sdk.Calls;

public class g2_2 {
    public static void e(g2_2 target, y4_2 item, Context context) {
        Calls.record("g2_2.e", target, item, context);
    }
}
